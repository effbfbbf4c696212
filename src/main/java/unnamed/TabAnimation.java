/*
 * Moves an integer offset from `from` to `to` over `duration` milliseconds, timed from the
 * animation clock read at construction. getValue turns the elapsed time into a fraction capped at
 * 1, runs it through the interpolator and rounds the offset. isRunning and isFinished compare the
 * elapsed time with duration, and getCurrVelocity estimates speed from the interpolator's slope.
 */
package unnamed;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Moves one tab of the switcher up or down (its drag offset) from one value to another over a
 * duration.
 */
public final class TabAnimation implements FlingAnimation {
    public final long duration;
    public final int targetIndex;
    private final int from;
    private final int to;
    private final Interpolator interpolator;
    private final long startTime;

    public TabAnimation(int duration, int from, int to, int targetIndex, Interpolator interpolator) {
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.targetIndex = targetIndex;
        this.interpolator = interpolator;
        // The clock starts here, so the animation runs from the moment it is built.
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public final long getElapsed() {
        return AnimationUtils.currentAnimationTimeMillis() - startTime;
    }

    public final boolean isRunning() {
        return getElapsed() < duration;
    }

    /** The drag offset now. */
    public final Object getValue() {
        // A duration of zero or less gives fraction 1 and avoids dividing by zero. Example:
        // duration 200, elapsed 50, from 0, to 100, linear interpolator: fraction 0.25, offset 25.
        float fraction = duration > 0 ? Math.min(1.0F, (float) getElapsed() / duration) : 1.0F;
        return Integer.valueOf(from + Math.round((to - from) * interpolator.getInterpolation(fraction)));
    }

    @Override
    public final boolean isFinished() {
        return !isRunning();
    }

    /** Pixels per second at this moment. */
    @Override
    public final float getCurrVelocity() {
        if (!isRunning() || duration <= 0) {
            return 0.0F;
        }
        float fraction = (float) getElapsed() / duration;
        float step = 0.01F;
        // Forward difference over a 0.01 step of fraction, capped at 1 near the end.
        float slope = (interpolator.getInterpolation(Math.min(1.0F, fraction + step)) - interpolator.getInterpolation(fraction)) / step;
        // Example: linear, 0 to 100 over 200 ms: slope 1, so 1 * 100 * 1000 / 200 = 500 pixels per
        // second.
        return Math.abs(slope * (to - from) * 1000.0F / duration);
    }
}
