package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.TabMenu;

/**
 * Keeps the tab menu in step with the tabs: their number, new thumbnails (written to file a little
 * later), tabs added and closed.
 */
public final class MainLoader {
    final TabMenu menu;

    public MainLoader(TabMenu menu, byte b) {
        this.menu = menu;
    }

    @Subscribe
    public final void onTabCount(TabCountEvent event) {
        TabMenu.applyTabCount(menu, event.count);
        TabMenu.refreshTabCount(menu, event.count);
    }

    @Subscribe
    public final void onSnapshotChanged(SnapshotChangedEvent event) {
        TabMenu.markPending(menu, event.tab);
        menu.tabContainer.requestRedraw();
    }

    @Subscribe
    public final void onTabAdded(TabSwitchEvent event) {
        if (menu.tabContainer.tabs != null && !menu.tabContainer.tabs.contains(event.tab) && menu.tabManager != null) {
            menu.tabContainer.setTabs(menu.tabManager.getTabs());
        }
        // A tab opened from the menu (its new tab buttons) is shown, and the menu goes.
        if (TabMenu.isRefreshPending(menu)) {
            menu.onTabOpened(event.tab);
        }
    }

    @Subscribe
    public final void onTabRemoved(TabRemovedEvent event) {
        if (menu.tabContainer.tabs != null && menu.tabContainer.tabs.contains(event.tab)) {
            menu.tabContainer.removeTab(event.tab);
        }
    }
}
