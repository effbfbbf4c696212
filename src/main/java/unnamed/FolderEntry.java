package unnamed;

import java.util.List;

/**
 * A folder of the bookmark tree: its children in order, and whether it is the root.
 */
public interface FolderEntry extends BookmarkNode2 {
    List getChildren();

    boolean isRoot();

    long getLastModified();
}
