package unnamed;

import com.opera.android.op.BookmarkModel;
import com.opera.android.op.BookmarkNode;

/**
 * A node of the native bookmark tree seen as a bookmark: a BookmarkFolder or a BookmarkUrl. It
 * equals any bookmark node with its id, a wrapper of the same native node or a copy of it.
 */
public abstract class BookmarkItem implements BookmarkNode2 {
    final BookmarkNode node;

    BookmarkItem(BookmarkNode node) {
        this.node = node;
    }

    static BookmarkItem wrap(BookmarkNode node) {
        return node.is_folder() ? BookmarkFolder.fromNode(node) : BookmarkUrl.fromNode(node);
    }

    /**
     * Text shown for a title: a null title shows as empty.
     */
    static String format(String text) {
        return text == null ? "" : text;
    }

    @Override
    public abstract String getTitle();

    @Override
    public String getName() {
        return node.GetTitle();
    }

    @Override
    public long getId() {
        return node.id();
    }

    public BookmarkFolder getBarOrParent() {
        return BookmarkFolder.fromNode(node.parent());
    }

    @Override
    public BookmarkFolder getParent() {
        return getBarOrParent();
    }

    @Override
    public boolean isChildOf(BookmarkFolder folder) {
        return folder.equals(getParent());
    }

    /**
     * Removes the node from its parent in the model.
     */
    final void delete(BookmarkModel model) {
        BookmarkNode parent = node.parent();
        model.Remove(parent, parent.GetIndexOf(node));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BookmarkNode2 && getId() == ((BookmarkNode2) obj).getId()
                && isFolder() == ((BookmarkNode2) obj).isFolder();
    }

    @Override
    public int hashCode() {
        return (int) getId();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + getId() + "]";
    }
}
