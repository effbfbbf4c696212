/*
 * Shared store logic for bookmark trees. It looks up nodes by id starting from the root, offers
 * typed wrappers over addNode, and expresses moves through move with a computed index. indexFor is
 * the hook a subclass overrides to pick the destination slot; the base version returns 0.
 */
package unnamed;

abstract class BaseBookmarkProvider implements SpeedDialStore {

    protected int indexFor(BookmarkNode2 node, BookmarkFolder parent) {
        return 0;
    }

    @Override
    public BookmarkNode2 getNode(long id) {
        BookmarkFolder root = this.getRoot();
        return root.getId() != id ? UiUtils.findNode(id, root, true) : root;
    }

    @Override
    public BookmarkFolder addFolder(FolderEntry folder, BookmarkFolder parent) {
        return (BookmarkFolder) this.addNode(folder, parent);
    }

    @Override
    public BookmarkItem addItem(BookmarkNode2 item, BookmarkFolder parent) {
        return (BookmarkItem) this.addNode(item, parent);
    }

    @Override
    public final void moveWithinParent(BookmarkNode2 node, int index) {
        this.move(node, node.getParent(), index);
    }

    @Override
    public final void moveToFolder(BookmarkNode2 node, BookmarkFolder parent) {
        boolean needToMove = !this.getNode(node.getId()).getParent().equals(parent);
        // When the stored copy of the node already sits under parent, -2 is passed to move instead
        // of asking indexFor.
        int index = needToMove ? this.indexFor(node, parent) : -2;
        this.move(node, parent, index);
    }
}
