/*
 * Accepts only FolderEntry items whose name equals the stored name exactly, case-sensitive.
 */
package unnamed;

final class FolderNameFilter implements NodeFilter {
	final BookmarksModel owner;
	final String name;

	FolderNameFilter(BookmarksModel bm, String folderName) {
		owner = bm;
		name = folderName;
	}

	@Override
	public final boolean matches(FavoriteItem item) {
		return (item instanceof FolderEntry)
				? ((FolderEntry) item).getName().equals(name) : false;
	}
}
