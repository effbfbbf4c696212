/*
 * Creates a DownloadsFragment for dialogId, sets the activity as its selectionBinder, and then
 * posts an OpenEvent carrying the fragment to the event bus.
 */
package unnamed;

final class ShowDialogRunnable implements Runnable {
    final int dialogId;
    final BrowserActivity activity;

    ShowDialogRunnable(BrowserActivity activity, int dialogId) {
        this.activity = activity;
        this.dialogId = dialogId;
    }

    public final void run() {
        DownloadsFragment downloadsFragment = DownloadsFragment.newInstance(this.dialogId);
        downloadsFragment.selectionBinder = this.activity;
        EventBus.post(new OpenEvent(downloadsFragment));
    }
}
