/*
 * Posted half a second after step 0. If the welcome screen's stored progress is still below 0.5,
 * it starts a stepped animation to 0.5 and a slow creep toward 0.48.
 */
package unnamed;

final class ProgressTimeoutTask implements Runnable {

    final WelcomeFragment welcome;
    private final int mask;

    ProgressTimeoutTask(WelcomeFragment welcome) {
        this.welcome = welcome;
        this.mask = 131096;
    }

    @Override
    public final void run() {
        if (welcome.progress < 0.5f) {
            welcome.startProgressAnimation(mask, 0.5f);
            welcome.progressAnimator.animateTo(0.48f);
        }
    }

}
