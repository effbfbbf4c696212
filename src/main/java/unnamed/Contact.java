/*
 * Holds one address-book entry as an id plus lists of strings keyed by detail type, and turns
 * collections of entries into JSON. Values are added one at a time per type with addDetail. toJson
 * places each entry's object in an array under key "c", and each object maps a type's short JSON
 * key to its values. Equality and hash use only the id.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry in an address book, analogous to Android's {@link android.provider.ContactsContract.Contacts}.
 */
public final class Contact
{
	private final long id;

	private final EnumMap<ContactDetailType, List<String>> details;

	/**
	 * Filled once by the static block; if two types shared a MIME type, the later constant would
	 * replace the earlier one.
	 */
	private static final Map<String /* MIME type */, ContactDetailType> typeLookup = new HashMap<String, ContactDetailType>();
	static
	{
		for (ContactDetailType type : ContactDetailType.values())
		{
			typeLookup.put(type.mimeType, type);
		}
	}

	/**
	 * Constructs a new, empty contact with the specified ID.
	 */
	private Contact(final long id)
	{
		details = new EnumMap<ContactDetailType, List<String>>(ContactDetailType.class);
		this.id = id;
	}

	public static Contact ofId(final long id)
	{
		return new Contact(id);
	}

	static ContactDetailType findDetailType(final String mimeType)
	{
		return typeLookup.get(mimeType);
	}

	public static String toJson(final Iterable<Contact> contacts)
	{
		String result = "";

		final JSONObject container = new JSONObject();

		final JSONArray array = new JSONArray();
		try
		{
			int idx = 0;
			for (final Contact c : contacts)
			{
				// Two contacts give {"c":[{...},{...}]}, in the iteration order of the input.
				array.put(idx++, c.toJsonObject());
			}
			container.put("c", array);

			result = container.toString();
		}
		catch (final JSONException ignored)
		{
		}

		// Stays empty if any JSONException occurred.
		return result;
	}

	private JSONObject toJsonObject()
	{
		JSONObject contactJson = new JSONObject();
		try
		{
			// Iterates the lookup's values, so only types kept in that map are written, in HashMap
			// order.
			for (final ContactDetailType type : typeLookup.values())
			{
				List<String> data = details.get(type);
				if (data == null)
				{
					data = Collections.emptyList();
				}
				final int size = data.size();
				if (size > 0)
				{
					final JSONArray typeArray = new JSONArray();
					for (int i = 0; i < size; ++i)
					{
						typeArray.put(i, data.get(i));
					}
					// Types with no values are left out, e.g. a contact with only two phones gives
					// {"s":["a","b"]}.
					contactJson.put(type.jsonKey, typeArray);
				}
			}
		}
		catch (JSONException e)
		{
			// Any JSON error drops every detail, leaving an empty object.
			contactJson = new JSONObject();
		}
		return contactJson;
	}

	final void addDetail(final ContactDetailType detailType, final String value)
	{
		TextUtils.isEmpty(value);

		// A type's list is created on its first value; duplicate values are kept.
		List<String> list = details.get(detailType);
		if (list == null)
		{
			list = new ArrayList<String>(1);
			details.put(detailType, list);
		}
		list.add(value);
	}

	@Override
	public final boolean equals(final Object o)
	{
		return this == o || o instanceof Contact && id == ((Contact) o).id;
	}

	@Override
	public final int hashCode()
	{
		// Folds the 64-bit id into 32 bits by XOR-ing its high and low halves.
		return (int) (id ^ (id >>> 32));
	}

	@Override
	public final String toString()
	{
		return "Contact{mId=" + id + ", mDetails=" + details + '}';
	}
}
