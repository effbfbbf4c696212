package unnamed;

import android.animation.AnimatorSet;

/**
 * Animations of the animator back-port played together as one, kept over an
 * android.animation.AnimatorSet.
 */
public final class AnimatorGroup extends Dialog2 {
    public AnimatorGroup() {
        super(new AnimatorSet());
    }

    /** Adds an animation that starts with the others; returns this group for chaining. */
    public AnimatorGroup add(Dialog2 child) {
        ((AnimatorSet) animator).play(child.animator);
        return this;
    }
}
