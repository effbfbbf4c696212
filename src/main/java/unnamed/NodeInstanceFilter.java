/*
 * Accepts exactly the objects that are FavoriteItem instances; null fails the instanceof test.
 */
package unnamed;

final class NodeInstanceFilter implements ObjectFilter {
	final FavoritesFragment fragment;

	NodeInstanceFilter(FavoritesFragment f) {
		fragment = f;
	}

	@Override
	public final boolean accept(Object item) {
		return item instanceof FavoriteItem;
	}
}
