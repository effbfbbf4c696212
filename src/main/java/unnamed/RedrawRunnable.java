package unnamed;

import com.opera.android.TabContainer;
import com.opera.android.TabMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Ends the fade of the tab switcher's tabs, which "close all tabs" starts: the finished fade is
 * dropped and every tab is closed through the menu's listener (which keeps one new tab open).
 */
public final class RedrawRunnable implements Runnable {
    final TabContainer container;

    public RedrawRunnable(TabContainer container, byte b) {
        this.container = container;
    }

    @Override
    public final void run() {
        // A redraw may post this twice; only the first run closes the tabs.
        if (!TabContainer.isFading(container)) {
            return;
        }
        TabContainer.clearOverlayAnimation(container);
        TabMenuCallbacks callbacks = TabContainer.getListener(container);
        TabMenuListener listener = callbacks instanceof TabMenu ? TabMenu.getListener((TabMenu) callbacks) : null;
        if (listener != null && container.tabManager != null) {
            List tabs = new ArrayList(container.tabManager.getTabs());
            for (Object tab : tabs) {
                listener.onTabRemoved((Tab) tab);
            }
        }
        container.invalidate();
    }
}
