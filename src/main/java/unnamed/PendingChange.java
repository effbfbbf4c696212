/*
 * An added item together with its folder, held by BookmarkModelListener until it is flushed as an
 * add notification.
 */
package unnamed;

final class PendingChange {

    public final BookmarkFolder folder;
    public final BookmarkItem node;

    PendingChange(BookmarkItem node, BookmarkFolder folder) {
        this.node = node;
        this.folder = folder;
    }
}
