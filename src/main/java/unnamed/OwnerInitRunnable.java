/*
 * Startup step that initialises AdxLaunchTracker with the owner's context; this must happen before
 * deep links are handled.
 */
package unnamed;

final class OwnerInitRunnable implements Runnable {
    final StartupBase owner;

    private OwnerInitRunnable(StartupBase startup) {
        owner = startup;
    }

    OwnerInitRunnable(StartupBase startup, byte ignored) {
        this(startup);
    }

    @Override
    public final void run() {
        AdxLaunchTracker.init(owner.context);
    }
}
