/*
 * Receives the change notices that BookmarkAdapter relays: a full refresh, a removed item, a
 * changed item, or a changed folder.
 */
package unnamed;

public interface AdapterListener {

	public abstract void onRefresh();

	public abstract void onItemRemoved(FavoriteItem favoriteitem);

	public abstract void onItemChanged(FavoriteItem favoriteitem, int flags);

	public abstract void onFolderChanged(FavoriteFolder favoritefolder);
}
