/*
 * Startup step that calls the owner's configure method with the owner's own context.
 */
package unnamed;

final class OwnerConfigRunnable implements Runnable {
    final StartupBase owner;

    private OwnerConfigRunnable(StartupBase startup) {
        owner = startup;
    }

    OwnerConfigRunnable(StartupBase startup, byte ignored) {
        this(startup);
    }

    @Override
    public final void run() {
        owner.configure(owner.context);
    }
}
