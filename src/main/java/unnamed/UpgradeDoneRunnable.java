/*
 * Triggers the scheduler with a fixed value when the upgrade wave reaches step 100 or no progress
 * was seen.
 */
package unnamed;

final class UpgradeDoneRunnable implements Runnable {

    final UpgradeFragment fragment;

    UpgradeDoneRunnable(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Scheduler.trigger(262144);
    }

}
