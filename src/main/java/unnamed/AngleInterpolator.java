package unnamed;

import android.view.animation.Interpolator;

/**
 * The spring back of a dragged tab in the switcher: decelerates to rest. With a release velocity
 * the duration follows from the distance and the speed, at least 120 and at most 400 ms.
 */
public final class AngleInterpolator implements Interpolator {
    public final int duration;

    private AngleInterpolator(int duration) {
        this.duration = duration;
    }

    public static AngleInterpolator create() {
        return new AngleInterpolator(250);
    }

    public static AngleInterpolator create(float velocity, int distance) {
        float speed = Math.abs(velocity);
        int duration = speed > 0.0F ? (int) (2000.0F * Math.abs(distance) / speed) : 250;
        return new AngleInterpolator(Math.max(120, Math.min(400, duration)));
    }

    @Override
    public final float getInterpolation(float input) {
        float t = 1.0F - input;
        return 1.0F - t * t;
    }
}
