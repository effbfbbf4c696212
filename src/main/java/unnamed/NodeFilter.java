/*
 * Predicate on a single item, used by the recursive searches in BookmarksModel.
 */
package unnamed;

interface NodeFilter {

	public abstract boolean matches(FavoriteItem item);
}
