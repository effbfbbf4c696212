/*
 * Owns one FlingMotion driven by an accelerate-decelerate interpolator. It reports whether that
 * motion has finished and what its current velocity is.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;

public final class FlingScroller2 implements FlingAnimation {
    public final FlingMotion fling = new FlingMotion(new AccelerateDecelerateInterpolator());

    @Override
    public final boolean isFinished() {
        return this.fling.state == ScrollState.FINISHED;
    }

    public final void finish() {
        FlingMotion motion = this.fling;
        motion.state = ScrollState.FINISHED;
        // Ending jumps the current position to the final one and resets velocity to 1.0, the
        // starting value.
        motion.currX = motion.finalX;
        motion.currY = motion.finalY;
        motion.currVelocity = 1.0F;
    }

    @Override
    public final float getCurrVelocity() {
        return this.fling.currVelocity;
    }
}
