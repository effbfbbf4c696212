/*
 * Callbacks a folder sends after a child is added or removed, or after a move.
 */
package unnamed;

public interface FolderObserver {
    void onFolderChanged();

    void onChildAdded(FavoriteItem item);

    void onChildRemoved(FavoriteItem item);
}
