/*
 * Ends step handling on the upgrade screen; if any step arrived the wave fills to 1.0 over a
 * second, otherwise the done runnable runs at once.
 */
package unnamed;

final class UpgradeProgressRunnable implements Runnable {

    final UpgradeFragment fragment;

    UpgradeProgressRunnable(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.animating = false;
        if (fragment.progressReceived) {
            fragment.waveView.animateProgress(1.0f, 1000, false);
        } else {
            fragment.doneRunnable.run();
        }
    }

}
