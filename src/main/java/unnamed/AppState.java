package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * App state the native side shares: flags from the server configuration and whether the
 * attribution tracker is on. Listeners hear of each change. Until the native side sets anything,
 * no flag is set and the tracker is off.
 */
public final class AppState {
    private final List<AppStateListener> listeners = new ArrayList<AppStateListener>();
    private int flags;
    private boolean adxEnabled;

    public final void addListener(AppStateListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Whether flag number bit (0 for the lowest) is set.
     */
    public final boolean hasFlag(int bit) {
        return (this.flags & (1 << bit)) != 0;
    }

    public final boolean isAdxEnabled() {
        return this.adxEnabled;
    }

    /**
     * Takes new state from the native side and tells every listener.
     */
    public final void update(int newFlags, boolean newAdxEnabled) {
        this.flags = newFlags;
        this.adxEnabled = newAdxEnabled;
        for (AppStateListener listener : new ArrayList<AppStateListener>(this.listeners)) {
            listener.onStateChanged();
        }
    }

    // Open tabs (the open-tab suggestions).

    /**
     * The ids of the open tabs, in tab order. Private tabs are left out, so that their pages do
     * not show up as suggestions in other tabs.
     */
    public final int[] getTabIds() {
        List<Integer> ids = new ArrayList<Integer>();
        for (Object tab : com.opera.android.browser.BrowserFragment.getOpenTabs()) {
            if (((Tab) tab).getSource() != TabSource.PRIVATE) {
                ids.add(((Tab) tab).getTabId());
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    /** The title of the open tab with this id; null when there is none. */
    public final String getTabTitle(int tabId) {
        Tab tab = findOpenTab(tabId);
        return tab == null ? null : tab.getTitle();
    }

    /** The URL of the open tab with this id; null when there is none. */
    public final String getTabUrl(int tabId) {
        Tab tab = findOpenTab(tabId);
        return tab == null ? null : tab.getUrl();
    }

    private static Tab findOpenTab(int tabId) {
        for (Object tab : com.opera.android.browser.BrowserFragment.getOpenTabs()) {
            if (((Tab) tab).getTabId() == tabId) {
                return (Tab) tab;
            }
        }
        return null;
    }
}
