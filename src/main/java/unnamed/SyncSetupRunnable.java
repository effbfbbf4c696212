/*
 * Task scheduled when services are unavailable; it registers the app version with native sync and
 * then passes it an empty device id.
 */
package unnamed;

import android.content.Context;

import com.opera.android.sync.NativeSyncManager;

final class SyncSetupRunnable implements Runnable {
    final SyncManager owner;
    final Context context;

    SyncSetupRunnable(SyncManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        SyncManager.registerDevice(context);
        NativeSyncManager.setDeviceId("");
    }
}
