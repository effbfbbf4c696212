package unnamed;

import android.content.Context;

import java.util.Collection;

/**
 * The bookmark store: the folder tree under its root, edits to it, and listeners told of changes.
 * Most calls need the store to be ready; runWhenReady queues work until then.
 */
public interface SpeedDialStore {
    /** Attaches the store to the app: reads its preferences and runs pending imports. */
    void onAttach(Context context);

    /**
     * Runs the task at once when ready and returns null; otherwise queues it and returns it, for
     * cancelRunnable.
     */
    Runnable runWhenReady(Runnable runnable);

    void cancelRunnable(Runnable runnable);

    BookmarkFolder getRoot();

    /** The node with this id, or null. */
    BookmarkNode2 getNode(long id);

    /** Adds a copy of the node (with its children, for a folder) to the parent. */
    BookmarkNode2 addNode(BookmarkNode2 node, FolderEntry parent);

    BookmarkFolder addFolder(FolderEntry folder, BookmarkFolder parent);

    BookmarkItem addItem(BookmarkNode2 item, BookmarkFolder parent);

    /**
     * Applies the node's title and URL to the stored node and moves it to the position in the new
     * parent: -1 is the end, -2 keeps the current position.
     */
    void move(BookmarkNode2 node, FolderEntry newParent, int position);

    void moveWithinParent(BookmarkNode2 node, int index);

    void moveToFolder(BookmarkNode2 node, BookmarkFolder parent);

    void moveItems(Collection nodes, FolderEntry newParent);

    void removeItems(Collection nodes);

    void commitChanges();

    void addListener(BookmarkListener listener);

    void removeListener(BookmarkListener listener);

    boolean isBookmarkUiShown();

    void markBookmarkUiSeen();

    boolean isSyncUiShown();

    void markSyncUiSeen();
}
