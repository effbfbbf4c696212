/*
 * Bookmark provider over a BookmarkModel that BookmarkSyncObserver supplies once sync is ready.
 * Work that needs a loaded model goes through runWhenReady, which queues it in deferred until the
 * model listener or sync observer marks the queue ready. Bulk removals and moves turn off
 * modelObserver.propagate so that each model callback stays silent, then send one combined
 * listener notification. The root and bar wrappers and the unsorted node are created lazily and
 * cached, and the UI-seen flags live in preferences that onAttach loads.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.opera.android.bookmarks.SimpleBookmark;
import com.opera.android.op.BookmarkModel;
import com.opera.android.op.BookmarkNode;
import com.opera.android.op.OperaBookmarkUtils;
import com.opera.android.op.SuggestionProvider;
import com.opera.android.op.Sync;
import com.opera.android.op.SyncObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class BookmarkManager extends BaseBookmarkProvider {

    /**
     * Assigned by BookmarkSyncObserver.SyncIsReady; the lazy getters and every model operation
     * below dereference it, so they need that call to have happened.
     */
    protected BookmarkModel bookmarkModel;
    /**
     * Holds the ready flag and the list of runnables waiting for the model to load.
     */
    final ReadyQueue deferred = new ReadyQueue();

    private BookmarkNode unsortedNode;
    private BookmarkFolder userRootFolder;
    private BookmarkFolder barFolder;
    private SharedPreferences prefs;
    final BookmarkListenerList listeners = new BookmarkListenerList();
    final BookmarkModelListener modelObserver = new BookmarkModelListener(this);
    /**
     * Set to null by the observer itself once it has handled SyncIsReady.
     */
    SyncObserver syncObserver = new BookmarkSyncObserver(this);

    public BookmarkManager() {
        Sync sync = Sync.GetInstance();
        // Field initializers run before this body, so modelObserver and deferred already exist
        // when SyncIsReady uses them synchronously here.
        if (sync.IsReady()) {
            syncObserver.SyncIsReady();
        } else {
            sync.AddObserver(syncObserver);
        }
    }

    private static FolderEntry parentOrDefault(FolderEntry bookmarkParent, BookmarkNode2 bookmark) {
        // Keeps the first non-null parent, so a batch reports the parent of its first item.
        return bookmarkParent == null ? bookmark.getParent() : bookmarkParent;
    }

    /**
     * Deletes depth-first, so every child is removed before its folder; the user root is emptied
     * but kept, and the bookmark bar is hidden instead of deleted.
     */
    private void deleteNode(BookmarkItem item) {
        if (item instanceof BookmarkFolder) {
            BookmarkFolder folder = (BookmarkFolder) item;
            final List children = folder.getChildren();
            // Walks the child list from last to first.
            for (int i = children.size() - 1; i >= 0; --i)
                deleteNode((BookmarkItem) children.get(i));
            // Don't delete user root.
            if (folder.equals(getUserRoot()))
                return;
            if (folder.isBookmarkBar())
                UiUtils.setBarVisible(false);
            else
                folder.delete(bookmarkModel);
        } else {
            item.delete(bookmarkModel);
        }
    }

    private void detachNode(BookmarkItem item) {
        item.getBarOrParent();
        deleteNode(item);
    }

    /**
     * Copies a bookmark tree into the model under childParent, which must be a BookmarkFolder. New
     * folders go to the parent's own node and links to the unsorted node when the parent is the
     * root.
     */
    private BookmarkItem addToModel(BookmarkNode2 item, FolderEntry childParent) {
        BookmarkFolder parent = (BookmarkFolder) childParent;
        if (item.isFolder()) {
            FolderEntry folder = (FolderEntry) item;
            BookmarkNode node = bookmarkModel.AddFolder(
                    parent.getTargetNode(true), 0, folder.getName());
            BookmarkFolder folderItem = BookmarkFolder.fromNode(node);
            final List children = folder.getChildren();
            // Each child is inserted at index 0, so going in reverse keeps the source order: for
            // children a, b, c it adds c, then b, then a, leaving a, b, c.
            for (int i = children.size() - 1; i >= 0; --i)
                addToModel((BookmarkNode2) children.get(i), folderItem);
            return folderItem;
        } else {
            LinkEntry bookmark = (LinkEntry) item;
            String name = bookmark.getName();
            ItemSpec2 favicon = bookmark.getFavicon();

            // The URL is built from the favicon's label together with the spec itself.
            return BookmarkUrl.fromNode(bookmarkModel.AddURL(
                    parent.getTargetNode(false), 0, name,
                    UiUtils.toUrl(favicon.label, favicon)));
        }
    }


    public static SuggestionProvider getSuggestionProvider() {
        return Sync.GetInstance().GetBookmarkSuggestionProvider();
    }

    @Override
    public final BookmarkNode2 getNode(long id) {
        // Falls back first to the bar itself and then to a search of the bar's subtree when the
        // base lookup finds nothing.
        BookmarkNode2 item = super.getNode(id);
        if (item == null) {
            BookmarkFolder bar = getBookmarkBar();
            if (bar.getId() == id) {
                item = bar;
            } else {
                // If not found, search the bar.
                item = UiUtils.findNode(id, bar, true);
            }
        }
        return item;
    }

    @Override
    public final Runnable runWhenReady(Runnable runnable) {
        ReadyQueue deferred = this.deferred;
        // Once ready, the runnable runs at once and null is returned; otherwise it is queued, the
        // list being created on first use, and returned so the caller can pass it to
        // cancelRunnable.
        if (deferred.ready) {
            runnable.run();
            return null;
        } else {
            RunnableList callbacks = deferred.pending;
            if (callbacks.runnables == null)
                callbacks.runnables = new ArrayList();
            callbacks.runnables.add(runnable);
            return runnable;
        }
    }

    @Override
    public final void markBookmarkUiSeen() {
        // prefs is only assigned in onAttach, so the pref methods need onAttach to have run.
        prefs.edit().putBoolean("bm_ui", true).apply();
    }

    @Override
    public final void onAttach(Context context) {
        prefs = AppServices.getPreferences(PrefFile.BOOKMARKS);

        // The BREAM_BOOKMARKS task needs a loaded model, so it waits in the ready queue.
        if (Dimens.isPending(PageType.BREAM_BOOKMARKS))
            runWhenReady(new BreamSyncTask(this, context));

        // Bookmark initialization runs on a background pool thread, not on the caller's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new BookmarkInitTask(this, context));
    }

    @Override
    public final void move(BookmarkNode2 item, FolderEntry newParent, int position) {
        boolean parentChanged, positionChanged;
        BookmarkItem oldItem = (BookmarkItem) getNode(item.getId());
        BookmarkFolder oldParent = oldItem.getBarOrParent();
        // oldIndex is the position in the merged child list, or -1 if the item is not found there.
        int oldIndex = oldParent.getChildren().indexOf(oldItem);
        int index;
        // -2 keeps the current slot, -1 appends, and any other value is an explicit index.
        switch (position) {
            case -2:
                // Keep the current position.
                index = oldIndex;
                break;
            case -1:
                // Append at the end.
                index = -1;
                break;
            default:
                index = position;
                break;
        }
        parentChanged = !oldParent.equals(newParent);
        // Compares against the raw position, so -2 counts as changed, but the later oldIndex !=
        // index check then skips the move; with -1 and oldIndex 4, index -1 differs and the item
        // is appended.
        positionChanged = oldIndex >= 0 && oldIndex != position;

        // The title is written only when it differs; TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(oldItem.getName(), item.getName())) {
            bookmarkModel.SetTitle(oldItem.node, item.getName());
        }

        // Only links carry a URL; the new URL takes the incoming label and the stored favicon, and
        // it is written only when the label changed.
        if (!oldItem.isFolder()) {
            ItemSpec2 itemFavicon = ((BookmarkUrl) oldItem).getFavicon();
            ItemSpec2 bookmarkFavicon = ((LinkEntry) item).getFavicon();
            if (!TextUtils.equals(itemFavicon.label, bookmarkFavicon.label)) {
                BookmarkUrl url = (BookmarkUrl) oldItem;
                bookmarkModel.SetURL(
                        url.node, UiUtils.toUrl(bookmarkFavicon.label, url.getFavicon()));
            }
        }

        // A new parent always triggers a move to index, while within the same parent the item
        // moves only if the computed index differs from the old one.
        if (parentChanged) {
            BookmarkFolder folder = (BookmarkFolder) newParent;
            folder.moveTo(bookmarkModel, oldItem, index);
        } else if (positionChanged && oldIndex != index) {
            BookmarkFolder folder = (BookmarkFolder) newParent;
            folder.moveTo(bookmarkModel, oldItem, index);
        }
    }

    @Override
    public final void addListener(BookmarkListener listener) {
        listeners.list.add(listener);
    }

    @Override
    public final void removeItems(Collection items) {
        final Collection simples = new ArrayList(items.size());
        FolderEntry parent = null;
        try {
            // Restored in finally so that an exception partway through does not leave model
            // notifications switched off.
            modelObserver.propagate = false;
            for (Iterator it = items.iterator(); it.hasNext();) {
                BookmarkNode2 next = (BookmarkNode2) it.next();
                parent = parentOrDefault(parent, next);
                simples.add(SimpleBookmark.from(next));
                detachNode((BookmarkItem) next);
            }
        } finally {
            modelObserver.propagate = true;
        }

        // One notification for the whole batch, carrying snapshots taken before each deletion and
        // the first item's parent.
        if (!items.isEmpty())
            listeners.notifyItemsRemoved(simples, parent);
    }

    @Override
    public final void moveItems(Collection items, FolderEntry newParent) {
        final Collection sortedItems;
        // A single item needs no sorting and keeps the caller's collection.
        if (items.size() > 1) {
            // Sort the items in the reverse order so that when we move them in
            // the loop, they appear in the correct order in the folder.
            final List list = new ArrayList(items);
            // A fresh comparator per call, since it caches the sibling list of the first item it
            // sees; items at 2, 5 and 7 are moved in the order 7, 5, 2, each to the front, ending
            // as 2, 5, 7.
            final Comparator comparator = Collections.reverseOrder(new IndexComparator());
            Collections.sort(list, comparator);
            sortedItems = list;
        } else {
            sortedItems = items;
        }

        FolderEntry oldParent = null;
        try {
            modelObserver.propagate = false;
            BookmarkFolder parent = (BookmarkFolder) newParent;
            for (Iterator it = sortedItems.iterator(); it.hasNext();) {
                BookmarkNode2 next = (BookmarkNode2) it.next();
                oldParent = parentOrDefault(oldParent, next);
                parent.moveToStart(bookmarkModel, (BookmarkItem) next);
            }
        } finally {
            modelObserver.propagate = true;
        }

        // Listeners receive the original collection, not the sorted copy.
        listeners.notifyItemsMoved(items, oldParent, newParent);
    }

    @Override
    protected final int indexFor(BookmarkNode2 node, BookmarkFolder parent) {
        // In the root, folders go first and links go to the first slot after the root's own
        // children, where the unsorted part of the merged list starts; e.g. with 3 own children a
        // link gets 3.
        return parent.isRoot()
                ? (node.isFolder() ? 0 : ((BookmarkFolder) parent).node.child_count())
                : super.indexFor(node, parent);
    }

    @Override
    public final void markSyncUiSeen() {
        prefs.edit().putBoolean("sync_ui", true).apply();
    }

    @Override
    public final void removeListener(BookmarkListener listener) {
        listeners.list.remove(listener);
    }

    @Override
    public final void cancelRunnable(Runnable runnable) {
        RunnableList callbacks = deferred.pending;
        // Only removes a still-queued runnable; once the queue has run it this has no effect.
        if (runnable != null && callbacks.runnables != null)
            callbacks.runnables.remove(runnable);
    }

    @Override
    public final BookmarkNode2 addNode(BookmarkNode2 childItem, FolderEntry parent) {
        return addToModel(childItem, parent);
    }

    @Override
    public final boolean isBookmarkUiShown() {
        return prefs.getBoolean("bm_ui", false);
    }

    @Override
    public final boolean isSyncUiShown() {
        return prefs.getBoolean("sync_ui", false);
    }

    @Override
    public final void commitChanges() {
        bookmarkModel.CommitPendingChanges();
    }

    @Override
    public final BookmarkFolder getRoot() {
        return getUserRoot();
    }

    public final BookmarkFolder getUserRoot() {
        // Created on first call and cached; requires bookmarkModel to be set.
        if (userRootFolder == null) {
            BookmarkNode node = OperaBookmarkUtils.GetUserRootNode(bookmarkModel);
            userRootFolder = new BookmarkFolder(node, FolderType.USER_ROOT);
        }
        return userRootFolder;
    }

    public final BookmarkFolder getBookmarkBar() {
        if (barFolder == null) {
            BookmarkNode node = bookmarkModel.bookmark_bar_node();
            barFolder = new BookmarkFolder(node, FolderType.BOOKMARK_BAR);
        }
        return barFolder;
    }

    public final BookmarkNode getUnsortedNode() {
        if (unsortedNode == null)
            unsortedNode = OperaBookmarkUtils.GetUnsortedNode(bookmarkModel);

        return unsortedNode;
    }
}
