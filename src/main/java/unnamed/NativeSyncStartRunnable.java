/*
 * Task that runs a full native sync; SyncManager.attach schedules it when the push marker file
 * existed or a push was deferred.
 */
package unnamed;

import com.opera.android.sync.NativeSyncManager;

final class NativeSyncStartRunnable implements Runnable {
    final SyncManager owner;

    NativeSyncStartRunnable(SyncManager syncManager) {
        this.owner = syncManager;
    }

    @Override
    public final void run() {
        NativeSyncManager.syncAll();
    }
}
