/*
 * Mutable state of one two-axis scroll animation: start time, duration, origin, current and final
 * positions, optional per-axis FlingCurves, and a ScrollState value. FlingGestureListener and
 * FlingScroller2 write the public fields directly.
 */
package unnamed;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class FlingMotion {
    public int currX;
    public int currY;
    public float currVelocity = 1.0F;
    public int duration;
    public int finalX;
    public int finalY;
    public final Interpolator interpolator;
    public FlingCurve splineX;
    public FlingCurve splineY;
    public long startTime;
    public int state = ScrollState.FINISHED;

    public int originX;

    public int originY;

    /** How far the motion has got, from 0 to 1; 1 once finished. */
    public float progress = 1.0F;

    public FlingMotion(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    // Clamps to [0, max]; inside the range the value is rounded to the nearest multiple of pages.
    static int clampToRange(int value, int max, int pages) {
        int result = max;
        if (value < max) {
            if (value <= 0) {
                result = 0;
            } else {
                // With pages 200, the value 340 becomes 200 × ((100 + 340) / 200) = 400, and 290
                // becomes 200. Integer division does the rounding, with halves rounding up.
                result = pages > 1 ? pages * ((pages / 2 + value) / pages) : value;
            }
        }
        return result;
    }

    public final void startScroll(int startX, int startY, int dx, int dy) {
        this.state = ScrollState.SCROLLING;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        // A direct scroll always lasts 250 and leaves splineX and splineY as they were.
        this.duration = 250;
        this.currX = startX;
        this.originX = startX;
        this.currY = startY;
        this.originY = startY;
        this.finalX = (startX + dx);
        this.finalY = (startY + dy);
    }
}
