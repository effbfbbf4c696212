package unnamed;

final class InitRunnable implements Runnable {
    final BrowserActivity activity;

    InitRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the activity's finishStartup each time it runs; keeps no state.
     */
    public final void run() {
        BrowserActivity.finishStartup(this.activity);
    }
}
