package unnamed;

import android.view.View;

import com.opera.android.TabMenu;

/**
 * Runs after the tab menu's strip animation: an opened menu takes input, a hidden one goes away
 * and runs the task it was hidden with.
 */
public final class EndRunnable implements Runnable {
    final TabMenu menu;

    public EndRunnable(TabMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void run() {
        if (TabMenu.isOpening(menu)) {
            menu.setEnabledAll(true);
            TabMenu.clearBusy(menu);
        } else {
            menu.setVisibility(View.INVISIBLE);
            menu.setEnabledAll(true);
            Runnable action = TabMenu.getPendingAction(menu);
            TabMenu.clearPendingAction(menu);
            menu.clearFocusedView();
            if (action != null) {
                action.run();
            }
        }
    }
}
