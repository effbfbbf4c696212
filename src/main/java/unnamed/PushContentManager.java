/*
 * Starts push-content requests through the native bridge and tracks them in static state.
 * pushCallback blocks a second request while one is pending, and pushHandled is set by every
 * deliverPush call. The constructor registers a PushContentSubscriber on the main event channel.
 */
package unnamed;

import android.content.res.Resources;

public final class PushContentManager {
    static PushContentCallback pushCallback;
    public static boolean pushHandled;

    public PushContentManager() {
        EventBus.register(new PushContentSubscriber(this), EventChannel.Main);
    }

    static void deliverPush(ResultCallback callback) {
        pushHandled = true;

        AppContext.instance.nativeBridge.a(callback);
    }

    /**
     * Trace: a stored 2 schedules 2048 and returns false; a stored 1 schedules 2048 and still
     * starts a request; a stored 0 only starts one and returns true.
     */
    public static boolean shouldShowPush(Resources res) {
        final int succeeded = App.getSettings().getInt("push_content_succeeded");
        if (succeeded > 0) {
            Scheduler.schedule(2048);
        }
        if (succeeded == 2) {
            return false;
        }
        initPushContent(res);
        return true;
    }

    public static void initPushContent(Resources res) {
        // The null check makes repeated calls do nothing until PushContentCallback.onResult clears
        // the field.
        if (pushCallback == null) {
            pushCallback = new PushContentCallback((byte)0);
            NativeBridge2 servers = AppContext.instance.nativeBridge;
            servers.a(res.getDimensionPixelSize(Dimens.pushContentImageSize),
                BookmarksModel.computeThumbnailSize(res));
            deliverPush(pushCallback);
        }
    }
}
