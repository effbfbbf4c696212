package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.browser.BrowserFragment;

/**
 * Tells BrowserFragment when a tab starts or stops loading, so it can keep track of busy tabs.
 */
final class TabSessionEventHandler {
    private final BrowserFragment fragment;

    TabSessionEventHandler(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Subscribe
    public final void onLoadStatus(TabModeChangedEvent event) {
        if (event.tab instanceof BrowserTab && !((BrowserTab) event.tab).destroyed) {
            fragment.updateTab((BrowserTab) event.tab);
        }
    }
}
