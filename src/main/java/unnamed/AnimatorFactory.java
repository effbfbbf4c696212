package unnamed;

import android.animation.ValueAnimator;

/**
 * The time between two frames of all animations (ValueAnimator.setFrameDelay), remembered as last
 * set: ValueAnimator.getFrameDelay() cannot be called under this Robolectric (it fails to bind
 * Choreographer.getFrameDelay), so it is read from here.
 */
public final class AnimatorFactory {
    private AnimatorFactory() {
    }

    /** Time between two frames of all animations, in ms, as last set (10 at first). */
    private static long frameDelay = 10L;

    public static long getFrameDelay() {
        return frameDelay;
    }

    public static void setFrameDelay(long delay) {
        frameDelay = delay;
        ValueAnimator.setFrameDelay(delay);
    }
}
