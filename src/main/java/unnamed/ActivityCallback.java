package unnamed;

final class ActivityCallback implements LayoutCallback {
    final BrowserActivity activity;

    ActivityCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    /**
     * Each layout pass updates the activity's toolbars; no state is kept.
     */
    @Override
    public final void onLayout() {
        this.activity.updateToolbar();
    }

}
