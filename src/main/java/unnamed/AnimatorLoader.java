package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.content.Context;

/**
 * Loads an animation of the animator back-port from an animator resource (res/animator).
 */
public final class AnimatorLoader {
    private AnimatorLoader() {
    }

    /** The animation has no target yet; callers set one with setTarget. */
    public static Dialog2 load(Context context, int id) {
        Animator animator = AnimatorInflater.loadAnimator(context, id);
        if (animator instanceof ValueAnimator) {
            return new AnimatorFactory((ValueAnimator) animator);
        }
        return new Dialog2(animator);
    }
}
