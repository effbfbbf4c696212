/*
 * Turns bookmark model callbacks into BookmarkListener notifications, ignoring nodes outside the
 * user root and unsorted subtrees. The manager clears propagate during bulk operations so that
 * these callbacks send nothing. During an extensive change, a node added at the last index is held
 * in pendingMove and reported as an add when the next event arrives. If that next event moves the
 * same node to the front of the same folder, the reorder notice is dropped. A loaded model marks
 * the manager's ready queue.
 */
package unnamed;

import com.opera.android.op.BookmarkModel;
import com.opera.android.op.BookmarkModelObserver;
import com.opera.android.op.BookmarkNode;

final class BookmarkModelListener extends BookmarkModelObserver {

    /**
     * Cleared by BookmarkManager around bulk removals and moves.
     */
    boolean propagate;
    private boolean extensiveChange;
    final BookmarkManager manager;
    private PendingChange pendingMove;

    BookmarkModelListener(BookmarkManager manager) {
        propagate = true;
        this.manager = manager;
    }

    private void flushPending() {
        if (pendingMove != null) {
            manager.listeners.notifyAdded(pendingMove.node, pendingMove.folder);
            pendingMove = null;
        }
    }

    private boolean isInScope(BookmarkNode node) {
        // A node counts as in scope when it lies under the user root node or under the unsorted
        // node.
        return (node.HasAncestor(manager.getUserRoot().node) || node.HasAncestor(manager.getUnsortedNode()));
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void BookmarkAllUserNodesRemoved(BookmarkModel model) {
        flushPending();
        if (propagate)
            manager.listeners.notifyAllRemoved();
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void BookmarkModelLoaded(BookmarkModel model, boolean z) {
        manager.deferred.setReady();
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void BookmarkNodeAdded(BookmarkModel model, BookmarkNode parent, int index) {
        // Every in-scope callback first flushes any held addition, so held adds reach listeners
        // before the event that follows them.
        if (!isInScope(parent))
            return;
        flushPending();
        BookmarkNode node = parent.GetChild(index);
        BookmarkItem child = BookmarkItem.wrap(node);
        BookmarkFolder bookmarkParent = BookmarkFolder.fromNode(parent);

        // The add is held only while an extensive change is under way and only when the child is
        // the parent's last, e.g. index 4 of 5 children.
        if (extensiveChange && parent.child_count() - 1 == index)
            pendingMove = new PendingChange(child, bookmarkParent);

        // pendingMove can be non-null here only when it was just set, because flushPending cleared
        // it above.
        if (propagate && pendingMove == null)
            manager.listeners.notifyAdded(child, bookmarkParent);
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void BookmarkNodeChanged(BookmarkModel model, BookmarkNode node) {
        if (!isInScope(node))
            return;
        flushPending();
        BookmarkItem oldItem = BookmarkItem.wrap(node);
        BookmarkFolder newItem = BookmarkFolder.fromNode(node.parent());
        if (propagate)
            manager.listeners.notifyChanged(oldItem, newItem);
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void BookmarkNodeChildrenReordered(BookmarkModel model, BookmarkNode parent) {
        if (!isInScope(parent))
            return;
        flushPending();
        BookmarkFolder newItem = BookmarkFolder.fromNode(parent);
        if (propagate)
            manager.listeners.notifyReordered(newItem);
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void BookmarkNodeMoved(BookmarkModel model, BookmarkNode oldParent, int oldIndex,
            BookmarkNode newParent, int newIndex) {
        // A move across the scope boundary is reported as an add into scope or a removal from it.
        if (!isInScope(oldParent)) {
            if (isInScope(newParent))
                BookmarkNodeAdded(model, newParent, newIndex);
            return;
        }
        if (!isInScope(newParent)) {
            // The node is read from its new parent because the move has already happened.
            BookmarkNode node = newParent.GetChild(newIndex);
            BookmarkNodeRemoved(model, oldParent, oldIndex, node);
            return;
        }
        BookmarkItem child = BookmarkItem.wrap(newParent.GetChild(newIndex));
        BookmarkFolder oldFolder = BookmarkFolder.fromNode(oldParent);
        BookmarkFolder newFolder = BookmarkFolder.fromNode(newParent);
        boolean folderChanged = !oldFolder.equals(newFolder);
        boolean notifyReorder = false;
        // For example, a node held after being appended and then moved to index 0 of the same
        // folder gives same true and newIndex 0, so no reorder is sent.
        if (!folderChanged && pendingMove != null) {
            // No reorder notification when the pending addition was moved to
            // the front of the same folder.
            boolean same = pendingMove.node.equals(child) && pendingMove.folder.equals(newFolder);
            notifyReorder = !same || newIndex != 0;
        } else {
            notifyReorder = true;
        }
        // The held add is flushed before the propagate check, so it is cleared even when nothing
        // else is reported.
        flushPending();
        if (!propagate)
            return;
        if (folderChanged)
            manager.listeners.notifyMoved(child, oldFolder, newFolder);
        else if (notifyReorder)
            manager.listeners.notifyReordered(newFolder);
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void BookmarkNodeRemoved(BookmarkModel model, BookmarkNode parent, int index,
            BookmarkNode child) {
        if (!isInScope(parent)) {
            return;
        }
        flushPending();
        BookmarkItem childFolder = BookmarkItem.wrap(child);
        BookmarkFolder parentFolder = BookmarkFolder.fromNode(parent);
        if (propagate)
            manager.listeners.notifyRemoved(childFolder, parentFolder);
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void ExtensiveBookmarkChangesBeginning(BookmarkModel model) {
        extensiveChange = true;
    }

    // Overriding BookmarkModelObserver.
    @Override
    public final void ExtensiveBookmarkChangesEnded(BookmarkModel model) {
        flushPending();
        extensiveChange = false;
        BookmarkManager manager = this.manager;
        // After an extensive change, if a refresh is needed and no sync is pending, listeners are
        // told the bar was removed from the user root.
        if (UiUtils.needsRefresh(manager) && !UiUtils.hasPendingSync(manager))
            this.manager.listeners.notifyRemoved(
                    manager.getBookmarkBar(), manager.getUserRoot());
    }
}
