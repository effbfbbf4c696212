/*
 * Task scheduled when initialize first creates a client; it only registers the app version and
 * build fingerprint with native sync.
 */
package unnamed;

import android.content.Context;

final class SyncStateRunnable implements Runnable {
    final SyncManager owner;
    final Context context;

    SyncStateRunnable(SyncManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        SyncManager.registerDevice(context);
    }
}
