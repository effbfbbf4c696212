/*
 * Startup step whose only action is marking flag 256 done with Scheduler.
 */
package unnamed;

final class OwnerFlagRunnable implements Runnable {
    final StartupBase owner;

    private OwnerFlagRunnable(StartupBase startup) {
        owner = startup;
    }

    OwnerFlagRunnable(StartupBase startup, byte ignored) {
        this(startup);
    }

    @Override
    public final void run() {
        Scheduler.markDone(256);
    }
}
