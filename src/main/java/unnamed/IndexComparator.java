/*
 * Orders bookmarks by their position among their siblings. The sibling list of the first bookmark
 * looked up is cached and reused for all later lookups, so results hold only when every item
 * shares that parent; an item missing from the list gets -1 and sorts first.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

final class IndexComparator implements Comparator {

    // Children of the first compared item's parent.
    private List cachedSiblings;

    private int indexOf(BookmarkNode2 bookmark) {
        FolderEntry parent = bookmark.getParent();
        if (cachedSiblings == null)
            cachedSiblings = parent.getChildren();
        return cachedSiblings.indexOf(bookmark);
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        BookmarkNode2 first = (BookmarkNode2) obj1;
        BookmarkNode2 second = (BookmarkNode2) obj2;
        int firstIndex = indexOf(first);
        int secondIndex = indexOf(second);
        return firstIndex < secondIndex ? -1 : firstIndex > secondIndex ? 1 : 0;
    }
}
