package unnamed;

final class ActivityRefreshTask implements Runnable {
    final BrowserActivity activity;

    ActivityRefreshTask(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to access$4300 on each run.
     */
    public final void run() {
        BrowserActivity.access$4300(this.activity);
    }
}
