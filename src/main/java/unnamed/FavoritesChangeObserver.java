/*
 * Mirrors backend favorites events into the FavoriteItem tree rooted at manager.root. Events whose
 * parent folder is not local are ignored, except in OnMoved, where a move into or out of the local
 * tree becomes an add or a removal. OnAdded picks the item class from the node kind and also keeps
 * plain favorites in the manager's selection map, keyed by title. OnRemoved takes them out again
 * and posts a NodeHolder so an open folder screen can close. OnReady and OnLoaded run page
 * handlers marked pending.
 */
package unnamed;

import com.opera.android.op.Favorite;
import com.opera.android.op.FavoritesObserver;
import com.opera.android.op.Folder;
import com.opera.android.op.SavedPage;

public final class FavoritesChangeObserver extends FavoritesObserver {

    final FavoritesManager manager;

    protected FavoritesChangeObserver(final FavoritesManager instance) {
        super();
        manager = instance;
    }

    private FavoriteFolder getFolderItem(final long folderId) {
        // The root is matched by its id; any other id is looked up as a child of the root.
        return (FavoriteFolder) (folderId == manager.root.getId() ?
                manager.root : manager.root.getChildById(folderId));
    }

    /**
     * Only handle local model changes.
     */
    @Override
    public final void OnAdded(final long id, final long parentId, final int index) {
        if (!manager.favorites.IsLocal(parentId)) {
            return;
        }
        FavoriteFolder parent = getFolderItem(parentId);
        // Skips the event when the tree already has an item with this id, so no item is added
        // twice.
        if (parent.getChildById(id) != null) {
            return; // Already present.
        }
        Favorite node = manager.favorites.GetFavorite(id);
        FavoriteItem item = null;
        if (node.IsFolder()) {
            if (node.equals(manager.favorites.bookmarks_folder())) {
                item = new FolderDialogItem((Folder) node,
                        ViewType.BOOKMARK_FOLDER_VIEW_TYPE, ResourceIds.BOOKMARKS_FOLDER_TITLE);
            } else if (node.equals(manager.favorites.saved_pages())) {
                item = new FolderPreviewItem((Folder) node,
                        ViewType.SAVED_PAGE_FOLDER_VIEW_TYPE, ResourceIds.SAVED_PAGES_TITLE, false);
            } else if (node.equals(manager.favorites.feeds())) {
                item = new CompactFolderItem((Folder) node,
                        ViewType.RSS_BUTTON_VIEW_TYPE, ResourceIds.FEEDS_TITLE);
            } else {
                item = new FolderItem((Folder) node);
            }
        } else {
            if (node.IsSavedPage()) {
                SavedPage saved = (SavedPage) node;
                String file = saved.file();
                // Keeps only the text after the last slash; with no slash, lastIndexOf gives -1,
                // so the whole path is kept. A file named page.obml16 picks NoExtensionPageItem.
                int pos = file.lastIndexOf("/") + 1;
                file = file.substring(pos);
                if (file.endsWith(ArchiveFormat.ARCHIVE_SUFFIX)) {
                    item = new ArchivePageItem(saved);
                } else if (file.endsWith(".obml16") || file.indexOf('.') == -1) {
                    item = new NoExtensionPageItem(saved);
                } else {
                    item = new SavedPageItem(saved);
                }
            } else { // Favorite.
                item = new FavoriteItem2(node);
                // The map is keyed by title, so OnChanged removes and re-adds the entry when the
                // title changes.
                manager.getSelection().put(item.getTitle(), item); // Add.
            }
        }
        parent.addChild(index, item);
        for (Object handle : manager.items) {
        }
    }

    /**
     * Applies title, URL and thumbnail changes.
     */
    @Override
    public final void OnChanged(final long id, final long parentId, final long mask) {
        if (!manager.favorites.IsLocal(parentId)) {
            return;
        }
        FavoriteFolder parent = getFolderItem(parentId);
        FavoriteItem item = parent.getChildById(id);
        // The mask is a bit set: one event can carry several changes, and each is handled in turn.
        if ((mask & FavoritesObserver.OnChangedMask.TITLE_CHANGED.swigValue()) != 0) {
            item.notifyStateChanged();
            if (!item.isFolder()) {
                manager.getSelection().remove(item); // Remove
                manager.getSelection().put(item.getTitle(), item); // Add.
            }
        }
        if (!item.isFolder() && (mask & FavoritesObserver.OnChangedMask.URL_CHANGED.swigValue()) != 0) {
            item.notifyTitleChanged();
        }
        if ((mask & FavoritesObserver.OnChangedMask.THUMBNAIL_CHANGED.swigValue()) != 0) {
            item.notifyFocusChanged();
        }
        for (Object root : manager.items) {
        }
    }

    @Override
    public final void OnLoaded() {
        // Run pending handlers.
        if (Dimens.isPending(PageType.SPEED_DIAL)) {
            PageHandler handler = AppServices.getPageHandler(PageType.SPEED_DIAL);
            if (handler != null) {
                handler.execute(null, null);
                // The pending flag is cleared only when a handler existed, so a page with no
                // handler yet stays pending for a later event.
                Dimens.clearPending(PageType.SPEED_DIAL);
            }
        }
        if (Dimens.isPending(PageType.SAVED_PAGES)) {
            PageHandler handler = AppServices.getPageHandler(PageType.SAVED_PAGES);
            if (handler != null) {
                handler.execute(null, null);
                Dimens.clearPending(PageType.SAVED_PAGES);
            }
        }
        // Pending handlers run before the manager is marked loaded.
        manager.markLoaded();
    }

    @Override
    public final void OnMoved(final long id, final long oldParentId, final int oldIndex,
            final long newParentId, final int newIndex) {
        // A move from a non-local folder into a local one becomes OnAdded at newIndex, and the
        // reverse becomes OnRemoved with moved set to true. Moves between two non-local folders
        // are ignored.
        if (!manager.favorites.IsLocal(oldParentId)) {
            if (manager.favorites.IsLocal(newParentId)) {
                OnAdded(id, newParentId, newIndex);
            }
            return;
        } else if (!manager.favorites.IsLocal(newParentId)) {
            OnRemoved(id, oldParentId, oldIndex, true);
            return;
        }
        FavoriteFolder oldFolder = getFolderItem(oldParentId);
        FavoriteFolder newFolder = getFolderItem(newParentId);
        FavoriteItem node = oldFolder.getChildById(id);
        // Within one folder the item is reordered in place; otherwise the same item object is
        // detached and inserted at newIndex in the new folder.
        if (oldFolder == newFolder) {
            oldFolder.moveChild(node, newIndex);
        } else {
            oldFolder.removeChild(node);
            newFolder.addChild(newIndex, node);
        }
    }

    @Override
    public final void OnReady() {
        // Run pending handlers.
        if (Dimens.isPending(PageType.OLD_FAVORITES)) {
            PageHandler handler = AppServices.getPageHandler(PageType.OLD_FAVORITES);
            if (handler != null) {
                handler.execute(null, null);
                Dimens.clearPending(PageType.OLD_FAVORITES);
            }
        }
    }

    @Override
    public final void OnRemoved(final long id, final long parentId, final int index,
            final boolean moved) {
        if (!manager.favorites.IsLocal(parentId)) {
            return;
        }
        FavoriteFolder parent = getFolderItem(parentId);
        // Unlike OnAdded and OnChanged, a missing parent or child is ignored here.
        if (parent != null) {
            FavoriteItem item = parent.getChildById(id);
            if (item != null) {
                parent.removeChild(item);
                for (Object handle : manager.items) {
                }
                if (!item.isFolder()) {
                    manager.getSelection().remove(item);
                }
                // EntryEventReceiver compares the removed node with the folder it shows and closes
                // that screen.
                EventBus.post(new NodeHolder(item));
            }
        }
    }

}
