package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class ContactLoader
{
	private final Context context;

	/**
	 * readContact reads by index, so this order must stay: 0 contact id, 1 MIME type, 2 to 4 DATA1
	 * to DATA3.
	 */
	private static final String[] PROJECTION;

	static
	{
		final List<String> projection = new ArrayList<String>();

		projection.add(ContactsContract.Data.CONTACT_ID);
		projection.add(ContactsContract.Data.MIMETYPE);
		projection.add(ContactsContract.Data.DATA1);
		projection.add(ContactsContract.Data.DATA2);
		projection.add(ContactsContract.Data.DATA3);

		PROJECTION = projection.toArray(new String[projection.size()]);
	}

	ContactLoader(final Context context)
	{
		this.context = context;
	}

	/**
	 * Given a cursor containing rows for the contact's details starting at the current position,
	 * reads the contact. When this method returns, the cursor points at the row whose id is not
	 * the same as the contacts.
	 */
	private static Contact readContact(final Cursor cursor)
	{
		final long contactId = cursor.getLong(0);
		ContactDetailType type;
		String mimeType;
		String data1;
		String data2;
		String data3;

		final Contact contact = Contact.ofId(contactId);

		// Stops at the first row of the next contact or at the end; this relies on the query
		// sorting by CONTACT_ID.
		while (!cursor.isAfterLast() && cursor.getLong(0) == contactId)
		{
			mimeType = cursor.getString(1);
			data1 = cursor.getString(2);
			// A row with empty DATA1 is skipped entirely, including its name parts.
			if (!TextUtils.isEmpty(data1))
			{
				type = Contact.findDetailType(mimeType);
				if (type != null)
				{
					contact.addDetail(type, data1);

					// Also add the first and last name to the NAME details.
					if (type == ContactDetailType.FORMATTED_NAME)
					{
						// For structured names DATA2 and DATA3 hold the given and family names,
						// added as separate NAME values.
						data2 = cursor.getString(3);
						data3 = cursor.getString(4);
						if (!TextUtils.isEmpty(data2))
						{
							contact.addDetail(ContactDetailType.NAME, data2);
						}
						if (!TextUtils.isEmpty(data3))
						{
							contact.addDetail(ContactDetailType.NAME, data3);
						}
					}
				}
			}

			// Always advance, including for skipped rows, or the loop would never end.
			cursor.moveToNext();
		}

		return contact;
	}

	static void noOp()
	{
	}

	private List<Contact> queryContacts()
	{
		// Sorted by CONTACT_ID so that each contact's rows are contiguous for readContact.
		final Cursor cursor =
				context
						.getContentResolver()
						.query(ContactsContract.Data.CONTENT_URI, PROJECTION, null, null, ContactsContract.Data.CONTACT_ID);

		final List<Contact> contacts;
		try
		{
			// The row count is an upper bound on the number of contacts.
			contacts = new ArrayList<Contact>(cursor.getCount());
			if (cursor.moveToFirst())
			{
				// readContact moves the cursor itself, so there is no moveToNext here.
				while (!cursor.isAfterLast())
				{
					contacts.add(readContact(cursor));
				}
			}
		}
		finally
		{
			cursor.close();
		}

		return contacts;
	}

	/**
	 * Any exception, such as a missing permission or a null cursor, yields an empty collection.
	 */
	public final Collection<Contact> loadContacts()
	{
		final List<Contact> contacts;
		try
		{
			contacts = queryContacts();
		}
		catch (final Exception e)
		{
			return Collections.emptyList(); // If we can't read from the DB, there are no contacts.
		}
		return contacts;
	}
}
