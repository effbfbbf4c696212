package unnamed;

import android.view.animation.Interpolator;

/**
 * Starts fast and eases out (cubic).
 */
public final class EaseInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float input) {
        float t = 1.0F - input;
        return 1.0F - t * t * t;
    }
}
