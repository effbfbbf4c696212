/*
 * Rechecks whether a launch should be reported each time app state changes.
 */
package unnamed;

final class LaunchTrackerListener extends AppStateListener {
    @Override
    public final void onStateChanged() {
        AdxLaunchTracker.maybeSendLaunch();
    }
}
