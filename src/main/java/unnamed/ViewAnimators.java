package unnamed;

import android.animation.ObjectAnimator;

/**
 * Property animation of the animator back-port, kept over an android.animation.ObjectAnimator: sets
 * a named property of its target (a view's "alpha", "scaleX" ...) on every frame.
 */
public final class ViewAnimators extends AnimatorFactory {
    private ViewAnimators(ObjectAnimator animator) {
        super(animator);
    }

    public static ViewAnimators ofFloat(Object target, String property, float... values) {
        return new ViewAnimators(ObjectAnimator.ofFloat(target, property, values));
    }

    @Override
    public ViewAnimators setDuration(long duration) {
        super.setDuration(duration);
        return this;
    }
}
