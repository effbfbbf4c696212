package unnamed;

import com.opera.android.TabContainer;

/**
 * Ends the fade of the tab switcher's tabs: drops the finished fade and redraws.
 */
public final class RedrawRunnable implements Runnable {
    final TabContainer container;

    public RedrawRunnable(TabContainer container, byte b) {
        this.container = container;
    }

    @Override
    public final void run() {
        TabContainer.clearOverlayAnimation(container);
        container.invalidate();
    }
}
