/*
 * Runnable that EulaActivity.scheduleDeferredLaunch hands to Scheduler; when run it retries
 * proceedIfAccepted without showing the main fragment.
 */
package unnamed;

final class DeferredLaunchRunnable implements Runnable {
    final EulaActivity activity;

    DeferredLaunchRunnable(EulaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.proceedIfAccepted(false);
    }
}
