package unnamed;

import java.util.Collection;

/**
 * Told of changes to the bookmark tree. Parents are the folders as the bookmark screens show them.
 */
public interface BookmarkListener {
    void onModelReset();

    void onBookmarkAdded(BookmarkNode2 node, BookmarkFolder parent);

    void onBookmarkRemoved(BookmarkNode2 node, BookmarkFolder parent);

    void onBookmarkMoved(BookmarkNode2 node, BookmarkFolder oldParent, BookmarkFolder newParent);

    void onBookmarkChanged(BookmarkNode2 node, BookmarkFolder parent);

    void onFolderChanged(BookmarkFolder folder);

    void onBookmarksRemoved(Collection nodes, BookmarkFolder parent);

    void onBookmarksMoved(Collection nodes, BookmarkFolder oldParent, BookmarkFolder newParent);
}
