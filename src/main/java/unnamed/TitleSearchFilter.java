/*
 * The stored string is compared as a URL. The filter accepts a non-folder item whose URL
 * UrlUtils.urlsEqual finds equal, and a null or empty string never matches.
 */
package unnamed;

import android.text.TextUtils;

final class TitleSearchFilter implements NodeFilter {
	final BookmarksModel owner;
	final String title;

	TitleSearchFilter(BookmarksModel bm, String name) {
		owner = bm;
		title = name;
	}

	@Override
	public final boolean matches(FavoriteItem item) {
		boolean urlMatch = (!TextUtils.isEmpty(title))
				&& UrlUtils.urlsEqual(title, item.getUrl());
		return urlMatch && !(item instanceof FolderEntry);
	}
}
