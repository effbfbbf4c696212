/*
 * Calls UpgradeFragment.resume() when run, so the scheduler can perform the deferred resume.
 */
package unnamed;

final class UpgradeResumeRunnable implements Runnable {

    final UpgradeFragment fragment;

    UpgradeResumeRunnable(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() { fragment.resume(); }

}
