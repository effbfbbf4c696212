package unnamed;

final class ActivityCallback implements LayoutCallback {
    final BrowserActivity activity;

    ActivityCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Each layout pass forwards to access$2600; no state is kept.
     */
    @Override
    public final void onLayout() {
        BrowserActivity.access$2600(this.activity);
    }

}
