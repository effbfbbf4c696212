/*
 * Saves the list's instance state into the top history entry so that refreshList can restore it.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {

    final BookmarkBrowserFragment fragment;
    private boolean scrolling;

    ScrollStateListener(BookmarkBrowserFragment bookmarkBrowserFragment) {
        this.fragment = bookmarkBrowserFragment;
    }

    private void saveState(AbsListView view) {
        BookmarkHistoryEntry historyEntry = this.fragment.peekHistory();
        if (historyEntry != null) {
            historyEntry.scrollState = view.onSaveInstanceState();
        }

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrolling) {
            this.saveState(view);
        }

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 2 is SCROLL_STATE_FLING. Saving on each scroll frame is skipped while flinging,
        // but every state change, including the end of a fling, still saves.
        this.scrolling = scrollState != 2;
        this.saveState(view);
    }
}
