/*
 * On the first dialog event it receives, removes itself as an observer of that dialog and finishes
 * the activity.
 */
package unnamed;

final class FinishOnEvent extends DialogObserver {
    final BrowserActivity activity;

    FinishOnEvent(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDialogEvent(AppDialog dialog) {
        dialog.removeObserver(this);
        this.activity.finish();
    }
}
