package unnamed;

import com.opera.android.TabMenu;

/**
 * Fills the tab menu with the tabs and starts its opening transition, once it is laid out.
 */
public final class OpenRunnable implements Runnable {
    final TabMenu menu;

    public OpenRunnable(TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        TabMenu.reloadTabs(menu);
    }
}
