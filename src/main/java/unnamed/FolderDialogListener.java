/*
 * Listens to bookmark store changes, and every change callback runs the same check on the folder
 * the picker shows before redrawing it. The check reads and may replace fragment.currentFolder, so
 * the fragment and this listener share that field.
 */
package unnamed;

import java.util.Collection;

/**
 * Keeps the bookmark folder picker in step with the store: the listed folder is shown again after
 * a change, or the root when the listed folder is gone.
 */
final class FolderDialogListener extends EmptyBookmarkListener {
    final BookmarkFolderFragment fragment;

    private FolderDialogListener(BookmarkFolderFragment fragment) {
        this.fragment = fragment;
    }

    FolderDialogListener(BookmarkFolderFragment fragment, byte unused) {
        this(fragment);
    }

    private void refresh() {
        SyncFolder current = fragment.currentFolder;
        // With no folder listed, nothing is redrawn either.
        if (current == null) {
            return;
        }
        // The cast fails for any SyncFolder that is not a BookmarkSyncFolder. The folder is looked
        // up again by id, so one removed from the store is caught because getNode then returns
        // null.
        long id = ((BookmarkSyncFolder) current).node.getId();
        if (fragment.speedDialStore.getNode(id) == null) {
            fragment.currentFolder = fragment.getRootFolder();
        }
        // This runs in both cases, so a folder that is still stored is redrawn with its changed
        // content.
        fragment.refreshState();
    }

    @Override
    public final void onModelReset() {
        refresh();
    }

    @Override
    public final void onBookmarkAdded(BookmarkNode2 node, BookmarkFolder parent) {
        refresh();
    }

    @Override
    public final void onBookmarkRemoved(BookmarkNode2 node, BookmarkFolder parent) {
        refresh();
    }

    @Override
    public final void onBookmarkMoved(BookmarkNode2 node, BookmarkFolder oldParent, BookmarkFolder newParent) {
        refresh();
    }

    @Override
    public final void onBookmarksRemoved(Collection nodes, BookmarkFolder parent) {
        refresh();
    }

    @Override
    public final void onBookmarksMoved(Collection nodes, BookmarkFolder oldParent, BookmarkFolder newParent) {
        refresh();
    }
}
