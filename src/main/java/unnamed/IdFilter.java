/*
 * Accepts any item whose getId equals the stored id, with no type check.
 */
package unnamed;

final class IdFilter implements NodeFilter {
	final BookmarksModel owner;
	final long itemId;

	IdFilter(BookmarksModel bm, long targetId) {
		owner = bm;
		itemId = targetId;
	}

	@Override
	public final boolean matches(FavoriteItem item) {
		return item.getId() == itemId;
	}
}
