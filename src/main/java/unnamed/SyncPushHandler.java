/*
 * Handler callback that runs pushChanges on the SyncManager for message code 0 and returns true;
 * any other code returns false, so the Handler falls back to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class SyncPushHandler implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
        boolean handled = false;

        switch (msg.what) {
            case 0:
                owner.pushChanges();
                handled = true;
                break;
            default:
                break;
        }

        return handled;
    }

    final SyncManager owner;

    private SyncPushHandler(SyncManager syncManager) {
        owner = syncManager;
    }

    SyncPushHandler(SyncManager syncManager, byte unused) {
        this(syncManager);
    }
}
