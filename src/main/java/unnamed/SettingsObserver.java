/*
 * Keeps the discover manager in step with browser settings received on the event bus. Compression
 * and image mode changes reapply image quality, compression also calling updateCompression, but
 * only once the manager is initialized; start-page tab changes are applied regardless of that
 * flag.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class SettingsObserver {
    private SettingsObserver() {
    }

    SettingsObserver(byte b) {
        this();
    }

    /** Clearing the browsing session (settings, clear data) drops the feed's cookies too. */
    @Subscribe
    public final void onClearSession(ClearSessionEvent e) {
        DiscoverManager.cookieStore.clear();
        DiscoverManager.cookieStore.close();
    }

    @Subscribe
    public final void onSettingChanged(NamedKey e) {
        if (DiscoverManager.initialized) {
            if ("compression".equals(e.name)) {
                DiscoverManager.applyImageQuality();
                DiscoverManager.updateCompression();
            } else if ("image_mode".equals(e.name)) {
                DiscoverManager.applyImageQuality();
            }
        }
        if ("start_page_tabs".equals(e.name)) {
            // Only ALL enables the tabs; any other value disables them.
            if (App.getInstance().getStartPageTabs() == StartPageTabs.ALL)
                DiscoverManager.enableStartPageTabs();
            else
                DiscoverManager.disableStartPageTabs();
        }
    }
}
