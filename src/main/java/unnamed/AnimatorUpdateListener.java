package unnamed;

import android.animation.ValueAnimator;

/** Callback for the offset transition animation. */
final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /** Controller that owns this update listener. */
    final ToolbarVisibilityController owner;

    /**
     * Creates a value update listener.
     *
     * @param owner the owning controller.
     */
    AnimatorUpdateListener(ToolbarVisibilityController owner) {
        this.owner = owner;
    }

    /**
     * Applies the animated value as the toolbar offset.
     *
     * @param animator The animator that got a value update.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Values are Integer because the animator was built with ofInt. Each frame moves the
        // toolbar without notifying the listener.
        int offset = (Integer) animator.getAnimatedValue();
        owner.applyOffset(offset);
    }
}
