package unnamed;

import com.opera.android.TabMenu;

/**
 * Writes the thumbnails changed in the last few seconds; posted once by TabMenu.markPending.
 */
public final class BitmapSaveRunnable implements Runnable {
    final TabMenu menu;

    public BitmapSaveRunnable(TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        TabMenu.clearDelayedRunnable(menu);
        menu.populateTabs(true);
    }
}
