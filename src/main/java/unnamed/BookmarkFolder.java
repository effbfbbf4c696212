/*
 * Wraps one bookmark-model folder node as a FolderEntry and moves items within it. The user-root
 * folder also presents the unsorted node's children after its own, so child lists, counts and move
 * targets combine the two nodes. Folders stay in the root node itself, while links placed in the
 * root go to the unsorted node. fromNode maps a node back to the manager's cached root or bar
 * wrapper, or else builds a new plain folder wrapper. Every move ends in moveNode, which turns a
 * list position into the index handed to the model's Move.
 */
package unnamed;

import com.opera.android.op.BookmarkModel;
import com.opera.android.op.BookmarkNode;
import com.opera.android.op.OperaBookmarkUtils;

import java.util.ArrayList;
import java.util.List;

public final class BookmarkFolder extends BookmarkItem implements FolderEntry {
    // Only set for the user root, which also lists the unsorted node's children.
    private final BookmarkNode unsortedNode;
    /**
     * Compared with the FolderType constants to tell the user root and the bookmark bar from
     * ordinary folders.
     */
    private final int rootType;

    BookmarkFolder(BookmarkNode node, int rootType) {
        super(node);
        this.rootType = rootType;
        // rootType must be assigned first because isRoot reads it, and the manager's bookmarkModel
        // must already be set to look up the unsorted node.
        unsortedNode = isRoot()
            ? OperaBookmarkUtils.GetUnsortedNode(((BookmarkManager) AppServices.bookmarkManager()).bookmarkModel)
            : null;
    }

    // An index of -1 appends the node at the end of parentNode.
    private static void moveNode(BookmarkModel model, BookmarkItem node,
            BookmarkNode parentNode, int index) {
        if (index != -1) {
            int nodePos = -1;
            for (int i = 0; i < parentNode.child_count(); ++i) {
                if (node.node.equals(parentNode.GetChild(i))) {
                    nodePos = i;
                    break;
                }
            }
            // When the node already sits before the target in the same parent, the index passed on
            // is raised by one to count the node's own slot, e.g. node at 1 with target 3 calls
            // Move with 4; a node from another parent gives nodePos -1 and no shift.
            if (nodePos >= 0 && nodePos < index)
                ++index;
        } else {
            // -1 becomes the current child count, which places the node after the last child.
            index = parentNode.child_count();
        }
        model.Move(node.node, parentNode, index);
    }

    private static void addChildrenTo(List children, BookmarkNode node) {
        for (int i = 0; i < node.child_count(); ++i)
            children.add(BookmarkItem.wrap(node.GetChild(i)));
    }

    public static BookmarkFolder fromNode(BookmarkNode node) {
        BookmarkManager manager = (BookmarkManager) AppServices.bookmarkManager();
        BookmarkFolder folder = manager.getUserRoot();
        // The root is matched by its own node or by the unsorted node, so both map to the one
        // merged root wrapper; unsortedNode is non-null here because the root is built with
        // USER_ROOT.
        if (folder.node.equals(node) || folder.unsortedNode.equals(node))
            return folder;

        folder = manager.getBookmarkBar();
        // Any other node gets a new wrapper on each call, so callers compare folders with equals
        // rather than identity.
        return folder.node.equals(node) ? folder : new BookmarkFolder(node,
                FolderType.FOLDER);
    }

    final BookmarkNode getTargetNode(boolean forFolder) {
        // Folders always target the node itself; links target the unsorted node only for the root,
        // where unsortedNode is non-null.
        return forFolder || unsortedNode == null ? node : unsortedNode;
    }

    final void moveToStart(BookmarkModel model, BookmarkItem node) {
        moveNode(model, node, getTargetNode(node.isFolder()), 0);
    }

    final void moveTo(BookmarkModel model, BookmarkItem node, int target) {
        final BookmarkNode tn = getTargetNode(node.isFolder());
        // target indexes the merged child list, where the root's own children come first, so it is
        // rebased into the unsorted node; e.g. 3 own children and target 5 give index 2, while -1
        // is left alone so the item is appended.
        if (target >= 0 && tn == unsortedNode)
            target -= this.node.child_count();
        moveNode(model, node, tn, target);
    }

    // Overriding BookmarkItem
    @Override
    public final boolean isFolder() {
        return true;
    }

    // Overriding BookmarkItem
    @Override
    public final String toString() {
        return isRoot() ? "Root[" + getId() + "]" : super.toString();
    }

    // Implementing FolderEntry
    @Override
    public final BookmarkFolder getParent() {
        return getBarOrParent();
    }

    // Implementing FolderEntry
    @Override
    public final List getChildren() {
        // Own children come before unsorted ones, and the index offset in moveTo depends on this
        // order.
        final List children = new ArrayList(getChildCount());
        addChildrenTo(children, node);
        if (unsortedNode != null)
            addChildrenTo(children, unsortedNode);
        return children;
    }

    // Implementing FolderEntry
    @Override
    public final boolean isRoot() {
        return rootType == FolderType.USER_ROOT;
    }

    // Implementing FolderEntry
    @Override
    public final long getLastModified() {
        // Uses the folder's modification date converted to Java time, not the creation date.
        return node.date_folder_modified().ToJavaTime();
    }

    // Overriding BookmarkItem
    @Override
    public final BookmarkFolder getBarOrParent() {
        // The bookmark bar reports the user root as its parent instead of its real model parent.
        return isBookmarkBar()
                ? ((BookmarkManager) AppServices.bookmarkManager()).getUserRoot()
                : super.getBarOrParent();
    }

    // Overriding BookmarkItem
    @Override
    public final String getTitle() {
        return format(getName());
    }

    public final int getChildCount() {
        int total = node.child_count();
        if (unsortedNode != null)
            total += unsortedNode.child_count();
        return total;
    }

    final int getUnsortedChildCount() {
        return (unsortedNode != null) ? unsortedNode.child_count() : 0;
    }

    public final boolean isBookmarkBar() {
        return rootType == FolderType.BOOKMARK_BAR;
    }
}
