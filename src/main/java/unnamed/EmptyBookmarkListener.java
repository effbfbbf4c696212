/*
 * No-op BookmarkListener for subclasses that only care about some callbacks. onFolderChanged and
 * onBookmarkChanged are final, so subclasses can override only the add, remove, move and reset
 * callbacks.
 */
package unnamed;

import java.util.Collection;

public class EmptyBookmarkListener implements BookmarkListener {

    @Override
    public void onModelReset() {
    }

    @Override
    public void onBookmarkRemoved(BookmarkNode2 node, BookmarkFolder parent) {
    }

    @Override
    public void onBookmarkMoved(BookmarkNode2 node, BookmarkFolder oldParent, BookmarkFolder newParent) {
    }

    @Override
    public final void onFolderChanged(BookmarkFolder folder) {
    }

    @Override
    public void onBookmarksRemoved(Collection nodes, BookmarkFolder parent) {
    }

    @Override
    public void onBookmarksMoved(Collection nodes, BookmarkFolder oldParent, BookmarkFolder newParent) {
    }

    @Override
    public void onBookmarkAdded(BookmarkNode2 node, BookmarkFolder parent) {
    }

    @Override
    public final void onBookmarkChanged(BookmarkNode2 node, BookmarkFolder parent) {
    }
}
