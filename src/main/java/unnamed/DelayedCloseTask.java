package unnamed;

/**
 * Takes a new thumbnail of a tab some time after a load ended, so pages that keep loading do not
 * capture on every load.
 */
final class DelayedCloseTask implements Runnable {
    private final BrowserTab tab;

    DelayedCloseTask(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public final void run() {
        tab.delayedCloseScheduled = false;
        if (!tab.destroyed) {
            tab.controller.setTabSelection(null);
        }
    }
}
