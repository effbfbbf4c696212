/*
 * Event-bus subscriber, registered only while the browser view exists, that hides the browser's
 * action icon on every SyncStateEvent.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class BookmarkEventListener {

    final BookmarkBrowserFragment fragment;

    private BookmarkEventListener(BookmarkBrowserFragment bookmarkBrowserFragment) {
        this.fragment = bookmarkBrowserFragment;
    }

    BookmarkEventListener(BookmarkBrowserFragment bookmarkBrowserFragment, byte unused) {
        this(bookmarkBrowserFragment);
    }

    @Subscribe
    public final void onSyncState(SyncStateEvent event) {
        this.fragment.hideIcon();
    }
}
