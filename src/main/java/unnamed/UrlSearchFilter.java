/*
 * Matches a query case-insensitively as a prefix of a non-folder item's URL. It tries the full
 * URL, the URL without its scheme, and the URL without its web prefix, stopping at the first hit.
 */
package unnamed;

import android.text.TextUtils;

public final class UrlSearchFilter implements NodeFilter {
	final BookmarksModel owner;
	final String query;

	public UrlSearchFilter(BookmarksModel owner1, String query1) {
		owner = owner1;
		query = query1;
	}

	@Override
	public final boolean matches(FavoriteItem item) {
		if (item instanceof FolderEntry) {
			return false;
		}
		String term = query.toLowerCase();
		String url = item.getUrl().toLowerCase();
		boolean match = false;
		if (UrlUtils.hasKnownScheme(term)) {
			match = url.startsWith(term);
		}
		// Scheme-less matching is tried only for queries starting with "www".
		if (!match && term.startsWith("www")) {
			String strippedTerm = UrlUtils.stripScheme(url);
			match = strippedTerm.startsWith(term);
		}
		if (!match) {
			String nuked = UrlUtils.stripWebPrefix(url);
			match = (!TextUtils.isEmpty(nuked)) && nuked.startsWith(term);
		}
		// Path segments are tried only for queries of at least three characters, and segment 0 is
		// skipped.
		if (!match && term.length() >= 3) {
			String[] parts = UrlUtils.splitPath(url);
			for (int i = 1; i < parts.length; i++) {
				if (parts[i].startsWith(term)) {
					match = true;
					break;
				}
			}
		}
		return match;
	}
}
