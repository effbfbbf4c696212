/*
 * Any visibility change clears the activity's quick menu; when the view becomes hidden, it also
 * submits the typed search text.
 */
package unnamed;

final class VisibilityCallback implements VisibilityListener {
    final BrowserActivity activity;

    VisibilityCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVisibilityChanged(boolean hidden) {
        BrowserActivity.clearQuickMenu(this.activity);
        if (hidden) {
            this.activity.submitSearchText();
        }
    }

}
