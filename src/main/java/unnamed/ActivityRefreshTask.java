package unnamed;

final class ActivityRefreshTask implements Runnable {
    final BrowserActivity activity;

    ActivityRefreshTask(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the tab menu (toggleTabMenu) on each run.
     */
    public final void run() {
        BrowserActivity.toggleTabMenu(this.activity);
    }
}
