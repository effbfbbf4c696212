package unnamed;

import android.view.animation.AccelerateInterpolator;

/**
 * Scrolls while a swipe lasts, driven by an endlessly restarting 0-to-1 animation with an
 * accelerating curve.
 */
public final class AutoScroller implements SwipeListener, MenuHost, AnimatorUpdateListener {

    private final ScrollListener listener;

    private AnimatorFactory animator;

    private float accumulated;
    private long lastTime = 0;

    private boolean running;
    private boolean reverse;

    /**
     * Animates auto-scrolling.
     */
    public AutoScroller(final ScrollListener dragManager) {
        listener = dragManager;
        // 150 ms cycles, first one after a 1000 ms delay.
        startAnimation(150L, 1000L);
    }

    private void startAnimation(final long duration, final long delay) {
        animator = AnimatorFactory.ofFloat(0, 1);
        animator.duration = duration;
        animator.setDelay(delay);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.repeatMode = 1; // restart
        animator.repeatCount = -1; // infinite
        animator.addUpdateListener(this);
        animator.addListener(this);
        running = true;
    }

    /**
     * Restarts the animation if it is running.
     */
    @Override
    public final void onSwipeReset() {
        if (animator.running) {
            animator.cancel();
            // Restarts with the same timing; onAnimationStart then zeroes the counters.
            startAnimation(animator.duration, animator.delay);
        }
    }

    @Override
    public final void onAnimationStart(final Dialog2 animation) {
        reset(animation);
    }

    @Override
    public final void onAnimationUpdate(final AnimatorFactory animation) {
        long elapsed = animation.getPlayTime() - lastTime;
        // 3000 px per second: 16 ms elapsed gives 48 px before scaling.
        float delta = 3000.0f * elapsed / 1000.0f;
        if (running) {
            // While running, speed grows within each cycle with the animated fraction; otherwise
            // the full rate applies.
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
        if (!animator.running) {
            animator.start();
        }
        // Direction may flip while the animation keeps going.
        reverse = reversed;
    }

    @Override
    public final void reset(final Dialog2 animation) {
        accumulated = 0.0f;
        lastTime = 0;
    }

    @Override
    public final void onAnimationPause(final Dialog2 animation) {
        running = false;
        lastTime -= animator.delay;
    }

    @Override
    public final void onAnimationResume(final Dialog2 animation) {
        running = true;
    }

}
