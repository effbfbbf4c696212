package unnamed;

import android.animation.Animator;

/**
 * A row of the bookmark list: the node, whether it is selected, and a running highlight. Two
 * entries are equal when their nodes are.
 */
final class BookmarkListEntry {
    BookmarkNode2 node;
    boolean selected;
    Animator highlight;
    /** Whether a removal takes the row out at once rather than after it has been shown. */
    boolean instantRemoval;
    /** An EntryType value. */
    final int type;

    private BookmarkListEntry(BookmarkNode2 node, int type) {
        this.node = node;
        this.type = type;
        this.instantRemoval = true;
    }

    static BookmarkListEntry create(BookmarkNode2 node) {
        return new BookmarkListEntry(node, EntryType.NORMAL);
    }

    static BookmarkListEntry createHeader(BookmarkNode2 node) {
        return new BookmarkListEntry(node, EntryType.HEADER);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BookmarkListEntry && node.equals(((BookmarkListEntry) obj).node);
    }

    @Override
    public int hashCode() {
        return (int) node.getId();
    }
}
