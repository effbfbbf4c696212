package unnamed;

/**
 * Where a picker folder came from: the id of its bookmark folder, found again in the store when
 * needed.
 */
final class FolderSource {
    private final long id;

    FolderSource(long id) {
        this.id = id;
    }

    /**
     * The stored folder with this id; the root when it is gone.
     */
    BookmarkFolder resolve(SpeedDialStore store) {
        BookmarkNode2 node = store.getNode(id);
        return node instanceof BookmarkFolder ? (BookmarkFolder) node : store.getRoot();
    }
}
