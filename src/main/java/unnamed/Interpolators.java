/*
 * Shared, stateless interpolator instances, so animations can reuse one object of each kind.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class Interpolators {
    public static final Interpolator accelerateDecelerate = new AccelerateDecelerateInterpolator();
    public static final Interpolator accelerate = new AccelerateInterpolator();
    public static final Interpolator decelerate = new DecelerateInterpolator();
    /**
     * Higher factors ease out more sharply: 1.0, the default, is the standard deceleration, and
     * 1.5 and 2.5 are stronger.
     */
    public static final DecelerateInterpolator decelerateMedium = new DecelerateInterpolator(1.5F);
    public static final DecelerateInterpolator decelerateFast = new DecelerateInterpolator(2.5F);
}
