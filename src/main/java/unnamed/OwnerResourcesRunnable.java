/*
 * Startup step that passes the owner's resources to PushContentManager.shouldShowPush and is run
 * for that call's effect.
 */
package unnamed;

final class OwnerResourcesRunnable implements Runnable {
    final StartupBase owner;

    private OwnerResourcesRunnable(StartupBase startup) {
        owner = startup;
    }

    OwnerResourcesRunnable(StartupBase startup, byte ignored) {
        this(startup);
    }

    @Override
    public final void run() {
        PushContentManager.shouldShowPush(owner.context.getResources());
    }
}
