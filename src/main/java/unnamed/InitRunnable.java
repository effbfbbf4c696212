package unnamed;

final class InitRunnable implements Runnable {
    final BrowserActivity activity;

    InitRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to access$100 each time it runs; keeps no state.
     */
    public final void run() {
        BrowserActivity.access$100(this.activity);
    }
}
