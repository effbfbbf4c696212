package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener that notifies the final toolbar offset once a reveal animation ends.
 */
final class VisibilityAnimationCallback extends AnimatorListenerAdapter {
    /** Owning visibility controller. */
    final ToolbarVisibilityController owner;

    /** True if the animation reveals the toolbar. */
    final boolean visible;

    /** Target offset of the animation. */
    final int offset;

    /**
     * Creates the listener.
     *
     * @param owner   owning controller.
     * @param visible whether the toolbar is becoming visible.
     * @param offset  target offset of the animation.
     */
    VisibilityAnimationCallback(
            ToolbarVisibilityController owner, boolean visible, int offset) {
        this.owner = owner;
        this.visible = visible;
        this.offset = offset;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only reveals report here. Hides were already reported when the animation was set up.
        if (visible) {
            owner.listener.onOffset(offset);
        }
        // A null animator tells animateVisible that no animation is running.
        owner.animator = null;
    }
}
