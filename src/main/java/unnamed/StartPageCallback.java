package unnamed;

/**
 * Shows the start page's pending state (content on its way) in the activity's progress bar.
 */
final class StartPageCallback implements PendingStateListener {
    final BrowserActivity activity;

    StartPageCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShowPending() {
        BrowserActivity.updateProgress(this.activity, 0, 1, true);
    }

    @Override
    public final void onHidePending() {
        BrowserActivity.updateProgress(this.activity, 1, 1, false);
    }

    @Override
    public final void onPendingDone() {
        BrowserActivity.updateProgress(this.activity, 1, 1, true);
    }
}
