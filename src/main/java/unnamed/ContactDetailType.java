/*
 * Lists the contact detail kinds and pairs each with the short key used in Contact's JSON and with
 * the Android contacts MIME type that Contact uses to recognize a data row.
 */
package unnamed;

import android.provider.ContactsContract;

/**
 * The data types used as keys in the {@link unnamed.Contact} data map.
 */
public enum ContactDetailType
{
	FORMATTED_ADDR("h", ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE),
	NICKNAME("k", ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE),
	ORGANIZATION("m", ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE),
	NAME("j", ""),
	FORMATTED_NAME("i", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE),
	WEBSITE("v", ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE),
	PHONE("s", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
	EMAIL("g", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);

	/**
	 * Key under which this type's values appear in a contact's JSON object.
	 */
	final String jsonKey;
	final String mimeType;

	ContactDetailType(final String jsonKey, final String mimeType)
	{
		this.jsonKey = jsonKey;
		this.mimeType = mimeType;
	}
}
