/*
 * Turns swipe signals into continuous scrolling. onSwipe starts a repeating ValueAnimator and sets
 * the direction, and each animation frame turns the time since the previous frame into pixels for
 * the ScrollListener. During the first run the rate ramps up with the accelerating animated value.
 * From the first repeat on, the full rate of 3 pixels per millisecond applies. Fractions of a
 * pixel carry over in accumulated, and lastTime holds the play time already counted within the
 * current run.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;

public final class AutoScroller implements SwipeListener, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private final ScrollListener listener;

    private ValueAnimator animator;

    private float accumulated;
    private long lastTime = 0;

    private boolean running;
    private boolean reverse;

    /**
     * Animates auto-scrolling.
     */
    public AutoScroller(final ScrollListener dragManager) {
        listener = dragManager;
        // The animator is only built here; the first onSwipe starts it, after a one second start
        // delay, and each run lasts 150 ms.
        startAnimation(150L, 1000L);
    }

    private void startAnimation(final long duration, final long delay) {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setRepeatMode(1); // restart
        animator.setRepeatCount(-1); // infinite
        animator.addUpdateListener(this);
        animator.addListener(this);
        running = true;
    }

    /**
     * Restarts the animation if it is running.
     */
    @Override
    public final void onSwipeReset() {
        // Cancelling resets the counters through onAnimationEnd; the new animator keeps the same
        // timing and is started by the next onSwipe.
        if (animator.isRunning()) {
            animator.cancel();
            startAnimation(animator.getDuration(), animator.getStartDelay());
        }
    }

    @Override
    public final void onAnimationStart(final Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // Example: with lastTime 100 and a play time of 116 ms, elapsed is 16 ms, so 48 pixels at
        // full rate, or 12 pixels while the first run's animated value is 0.25.
        long elapsed = animation.getCurrentPlayTime() % animation.getDuration() - lastTime;
        float delta = 3000.0f * elapsed / 1000.0f;
        if (running) {
            delta *= (Float) animation.getAnimatedValue();
        }
        accumulated += delta;
        // Scroll by whole pixels and keep the remainder.
        if (accumulated >= 2) {
            int pixels = (int) accumulated;
            accumulated -= pixels;
            pixels = reverse ? -pixels : pixels; // direction
            listener.scrollBy(pixels);
        }
        lastTime += elapsed;
    }

    @Override
    public final void onSwipe(final boolean reversed) {
        if (!animator.isRunning()) {
            animator.start();
        }
        reverse = reversed;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        accumulated = 0.0f;
        lastTime = 0;
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {
        // From the second run on the full rate applies; the play time starts again from 0.
        running = false;
        lastTime -= animator.getDuration();
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {
        running = true;
    }

}
