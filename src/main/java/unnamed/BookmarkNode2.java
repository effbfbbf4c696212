/*
 * Read-only view of a bookmark tree node: its id, names, parent and whether it is a folder.
 */
package unnamed;

public interface BookmarkNode2 {
    boolean isFolder();

    boolean isChildOf(BookmarkFolder folder);

    String getTitle();

    String getName();

    long getId();

    BookmarkFolder getParent();
}
