/*
 * Bookmark browser screen that walks a folder tree with a stack of history entries, one per opened
 * folder; the top entry decides what the list shows. onCreateView builds the view, but the root
 * entry is only pushed by RefreshRunnable once the store is ready, so until then refreshList shows
 * an empty folder. Opening a folder pushes an entry, and opening its parent or going back pops
 * one. Popping the last entry closes the screen. Store and event-bus listeners added while the
 * view exists are removed in onDestroyView.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Stack;

public abstract class BookmarkBrowserFragment extends ToolbarFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Stack of BookmarkHistoryEntry: the bottom is the root pushed by RefreshRunnable and the top
     * is the folder on screen.
     */
    protected final Stack history;
    protected final SpeedDialStore speedDialStore;
    private final BookmarkListener bookmarkListener;
    private final BookmarkEventListener eventListener;
    private ListView listView;
    BookmarkListAdapter adapter;
    /**
     * Handle to the store's ready callback. RefreshRunnable clears it when it runs, so a non-null
     * value means the callback is still pending and must be cancelled.
     */
    Runnable refreshRunnable;

    protected BookmarkBrowserFragment() {
        this.history = new Stack();
        this.speedDialStore = AppServices.getSpeedDialStore();
        this.bookmarkListener = new FolderChangeListener(this, (byte) 0);
        this.eventListener = new BookmarkEventListener(this, (byte) 0);

        this.toolbar.setActions(new BookmarkButtonProvider(this, (byte) 0));
        this.options.enabled = true;
    }

    protected abstract BookmarkListAdapter createAdapter();

    protected abstract ListView findListView(View view);

    protected void setupViews(View view, LayoutInflater inflater, Bundle savedState) {
    }

    /**
     * The runnable is not delayed here: DelayedRunnable is posted at once, closes this fragment,
     * and runs the given runnable 150 ms later.
     */
    protected final void postAfterDelay(Runnable runnable) {
        Handler handler = new Handler();
        handler.post(new DelayedRunnable(this, handler, runnable));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.onCreateView(inflater, container, savedState);
        this.setupViews(view, inflater, savedState);
        this.listView = this.findListView(view);
        ListView list = this.listView;
        ViewGroup content = this.contentView;
        list.setEmptyView(EmptyViewBuilder.create(StringIds.emptyFolderTitle, StringIds.emptyFolderMessage).inflate(content));
        this.listView.setOnScrollListener(this.createScrollListener());
        this.adapter = this.createAdapter();
        this.adapter.prepare();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnItemLongClickListener(this);
        // The adapter only starts listening to the store inside RefreshRunnable, after the root
        // entry exists.
        this.refreshRunnable = this.speedDialStore.runWhenReady(new RefreshRunnable(this));
        EventBus.register(this.eventListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        this.hideIcon();
        // Before the store is ready the stack is empty, so this shows the empty placeholder with
        // the default bookmarks title.
        if (this.history.empty()) {
            this.refreshList();
        }

        this.speedDialStore.addListener(this.bookmarkListener);
    }

    @Override
    protected void onNavigateBack(boolean flag) {
        this.popHistory();
    }

    protected final BookmarkFolder previousFolder() {
        int size = this.history.size();
        // Returns the folder just below the top, for example index 1 when there are three entries,
        // or null when there are fewer than two.
        return size > 1 ? ((BookmarkHistoryEntry) this.history.get(size - 2)).folder : null;
    }

    protected final boolean isCurrent(BookmarkNode2 node) {
        BookmarkFolder previous = this.previousFolder();
        return previous != null && previous.equals(node);
    }

    protected final void openNode(BookmarkNode2 node) {
        if (node.isFolder()) {
            // Opening the folder just below the top counts as going back, so returning to a parent
            // pops the stack instead of growing it.
            if (this.isCurrent(node)) {
                this.history.pop();
            } else {
                BookmarkHistoryEntry historyEntry = new BookmarkHistoryEntry((BookmarkFolder) node);
                this.history.push(historyEntry);
            }

            this.refreshList();
        } else {
            // A link is opened by its favicon key; an empty or null key does nothing.
            String url = ((LinkEntry) node).getFavicon().key;
            if (!TextUtils.isEmpty(url)) {
                this.postAfterDelay(new OpenUrlRunnable(this, url));
            }
        }

    }

    @Override
    public void onDestroyView() {
        EventBus.unregister(this.eventListener);
        this.speedDialStore.removeListener(this.bookmarkListener);
        // Only a ready callback that is still pending is cancelled; RefreshRunnable sets the field
        // to null once it has run.
        if (this.refreshRunnable != null) {
            this.speedDialStore.cancelRunnable(this.refreshRunnable);
            this.refreshRunnable = null;
        }

        this.listView.setAdapter(null);
        if (this.adapter != null) {
            this.speedDialStore.removeListener(this.adapter);
        }

        super.onDestroyView();
    }

    protected void goBack() {
        this.popHistory();
    }

    protected void refreshList() {
        BookmarkFolder folder = null;
        // The adapter is detached while its folder and items are swapped, then reattached so the
        // list rebuilds from the new folder.
        this.listView.setAdapter(null);
        BookmarkHistoryEntry historyEntry = this.peekHistory();
        if (historyEntry != null) {
            folder = historyEntry.folder;
        }

        this.adapter.folder = folder;
        this.adapter.reset();
        this.listView.setAdapter(this.adapter);
        int visibility;
        if (folder != null && !folder.isRoot()) {
            this.toolbar.setTitle(UiUtils.getFolderTitle(folder, this.getResources()));
            // 8 and 0 are View.GONE and View.VISIBLE: a folder that UiUtils marks as hiding the
            // action button removes the button from the toolbar.
            if (UiUtils.hidesActionButton((BookmarkNode2) folder)) {
                visibility = 8;
            } else {
                visibility = 0;
            }
        } else {
            this.toolbar.setTitle(this.getResources().getString(StringIds.bookmarksTitle));
            visibility = 0;
        }

        this.toolbar.findView(ViewIds.actionButton).setVisibility(visibility);
        // Restores the scroll position that ScrollStateListener saved for this entry, so a folder
        // you return to reopens at its earlier offset.
        if (historyEntry != null && historyEntry.scrollState != null) {
            this.listView.onRestoreInstanceState(historyEntry.scrollState);
        }

    }

    protected final BookmarkFolder currentFolder() {
        BookmarkHistoryEntry historyEntry = this.peekHistory();
        return historyEntry == null ? null : historyEntry.folder;
    }

    /**
     * Example: [root, A] pops to [root] and refreshes to show the root; [root] pops to an empty
     * stack and closes the screen.
     */
    private void popHistory() {
        if (history.isEmpty()) {
            this.close();
        } else {
            this.history.pop();
            if (this.history.isEmpty()) {
                this.close();
            } else {
                this.refreshList();
            }
        }
    }

    ListView getListView() {
        return this.listView;
    }

    protected BookmarkListAdapter getAdapter() {
        return this.adapter;
    }

    protected final AbsListView.OnScrollListener createScrollListener() {
        return new ScrollStateListener(this);
    }

    protected final BookmarkHistoryEntry peekHistory() {
        return history.empty() ? null : (BookmarkHistoryEntry) history.peek();
    }

    void hideIcon() {
        UiUtils.updateActionIcon((ImageView) this.toolbar.findView(ViewIds.actionButton), false);
    }
}
