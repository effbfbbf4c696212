/*
 * Fans each bookmark store change out to the registered listeners in the order they were added,
 * with one notify method per kind of change. Callers add and remove listeners directly on the
 * package-visible raw list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The listeners of the bookmark store. Each notification goes to a copy of the list, so a listener
 * may add or remove listeners while it is told.
 */
final class BookmarkListenerList {
    /**
     * Must hold only BookmarkListener objects: snapshot copies into a typed array, so any other
     * element makes toArray throw ArrayStoreException.
     */
    final List list = new ArrayList();

    /**
     * Copies into an array sized to the list; with no listeners the array is empty and every
     * notify loop does nothing.
     */
    private BookmarkListener[] snapshot() {
        return (BookmarkListener[]) list.toArray(new BookmarkListener[list.size()]);
    }

    void notifyAdded(BookmarkNode2 node, BookmarkFolder parent) {
        for (BookmarkListener listener : snapshot())
            listener.onBookmarkAdded(node, parent);
    }

    void notifyRemoved(BookmarkNode2 node, BookmarkFolder parent) {
        for (BookmarkListener listener : snapshot())
            listener.onBookmarkRemoved(node, parent);
    }

    void notifyMoved(BookmarkNode2 node, BookmarkFolder oldParent, BookmarkFolder newParent) {
        for (BookmarkListener listener : snapshot())
            listener.onBookmarkMoved(node, oldParent, newParent);
    }

    void notifyChanged(BookmarkNode2 node, BookmarkFolder parent) {
        for (BookmarkListener listener : snapshot())
            listener.onBookmarkChanged(node, parent);
    }

    /**
     * A reordering reaches listeners as onFolderChanged for that folder.
     */
    void notifyReordered(BookmarkFolder folder) {
        for (BookmarkListener listener : snapshot())
            listener.onFolderChanged(folder);
    }

    /**
     * Removal of everything reaches listeners as onModelReset.
     */
    void notifyAllRemoved() {
        for (BookmarkListener listener : snapshot())
            listener.onModelReset();
    }

    /**
     * The parent is cast for each listener, so a FolderEntry that is not a BookmarkFolder throws
     * ClassCastException before the first listener is told; with no listeners no cast happens.
     */
    void notifyItemsRemoved(Collection nodes, FolderEntry parent) {
        for (BookmarkListener listener : snapshot())
            listener.onBookmarksRemoved(nodes, (BookmarkFolder) parent);
    }

    /**
     * Both parents are cast the same way; a null parent passes the cast.
     */
    void notifyItemsMoved(Collection nodes, FolderEntry oldParent, FolderEntry newParent) {
        for (BookmarkListener listener : snapshot())
            listener.onBookmarksMoved(nodes, (BookmarkFolder) oldParent, (BookmarkFolder) newParent);
    }
}
