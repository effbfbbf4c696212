/*
 * Handles the result of the push-content request started by PushContentManager.initPushContent. On
 * success it stores 2 under push_content_succeeded. In every case it clears
 * PushContentManager.pushCallback, so a later initPushContent can start a new request, and posts a
 * PushResult whose isNew is true when the stored value was 0 before this result.
 */
package unnamed;

final class PushContentCallback extends ResultCallback {
    private PushContentCallback() {
    }

    PushContentCallback(byte unused) {
        this();
    }

    @Override
    public final void onResult(boolean succeeded) {
        final boolean firstTime = App.getSettings().getInt("push_content_succeeded") == 0;

        if (succeeded) {
            App.getSettings().putInt("push_content_succeeded", 2);
        }

        PushContentManager.pushCallback = null; // cleanup
        EventBus.post(new PushResult(succeeded, firstTime));

        // 2048 is scheduled here only on the first success; PushContentManager.shouldShowPush also
        // schedules it whenever the stored value is above 0.
        if (succeeded && firstTime) {
            Scheduler.schedule(2048);
        }
    }
}
