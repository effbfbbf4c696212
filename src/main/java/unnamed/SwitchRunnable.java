package unnamed;

import com.opera.android.TabMenu;

/**
 * Switches to the tab picked in the tab menu: it becomes current and grows from its place in the
 * strip to full size.
 */
public final class SwitchRunnable implements Runnable {
    final TabMenu menu;
    final Tab tab;

    public SwitchRunnable(TabMenu menu, Tab tab) {
        this.menu = menu;
        this.tab = tab;
    }

    @Override
    public final void run() {
        TabMenu.setCurrentTab(menu, tab);
        TabMenu.showTabInstant(menu, tab);
    }
}
