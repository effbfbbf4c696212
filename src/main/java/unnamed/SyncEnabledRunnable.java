/*
 * Task that restarts sync with the given enabled flag; SyncManager.restart schedules it, and the
 * owner reference is not used.
 */
package unnamed;

final class SyncEnabledRunnable implements Runnable {
    final SyncManager owner;
    final boolean enabled;

    SyncEnabledRunnable(SyncManager owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        AppContext.restartSync(enabled);
    }
}
