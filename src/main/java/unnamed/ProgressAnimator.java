/*
 * Creeps the welcome wave toward a target fraction by at most 0.02 per second, reposting itself on
 * a Handler until the target is reached; animateTo replaces any pending step.
 */
package unnamed;

import android.os.Handler;

final class ProgressAnimator implements Runnable {

    final WelcomeFragment welcome;
    private final Handler handler;
    private float target;

    private ProgressAnimator(WelcomeFragment welcome) {
        this.welcome = welcome;
        // Handler() binds to the creating thread's Looper, so every step runs on that thread.
        this.handler = new Handler();
    }

    ProgressAnimator(WelcomeFragment welcome, byte unused) {
        this(welcome);
    }

    public final void animateTo(float value) {
        // Cancelling first keeps a single chain alive when the target changes; a target at or
        // below the wave's progress schedules nothing, which is how animateTo(0) stops the creep.
        handler.removeCallbacks(this);
        target = value;
        if (welcome.waveView.getProgress() < target) {
            handler.postDelayed(this, 1000);
        }
    }

    @Override
    public final void run() {
        float current = welcome.waveView.getProgress();
        if (current < target) {
            // Example: at 0.40 with target 0.48 the wave goes to 0.42, 0.44, 0.46 and 0.48, each
            // over 850 ms of the 1000 ms period, and then the chain ends.
            float next = Math.min(target, current + 0.02f);
            welcome.waveView.animateProgress(next, 850, false);
            handler.postDelayed(this, 1000);
        }
    }

}
