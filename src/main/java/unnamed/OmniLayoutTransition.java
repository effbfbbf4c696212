package unnamed;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

import com.opera.android.bar.OmniLayout;

/** Transition of the omnibox layout's sides. */
public final class OmniLayoutTransition implements Runnable {
    /** Owning layout. */
    final OmniLayout layout;

    /** Duration of the transition. */
    private final int duration;

    /** Initial bounds. */
    private final LayoutBounds from;

    /** The target bounds. */
    private final LayoutBounds to;

    /** Mode passed on to the layout along with the duration. */
    private final int mode;

    /**
     * Creates the transition.
     *
     * @param layout   owning layout.
     * @param duration duration of the transition.
     * @param from     initial bounds.
     * @param to       target bounds.
     * @param mode     mode passed on to the layout.
     */
    public OmniLayoutTransition(
            OmniLayout layout,
            int duration,
            LayoutBounds from,
            LayoutBounds to,
            int mode) {
        this.layout = layout;
        this.duration = duration;
        this.from = from;
        this.to = to;
        this.mode = mode;
    }

    /**
     * Returns the mode of the transition.
     *
     * @param self transition instance.
     * @return mode of the transition.
     */
    public static int getMode(OmniLayoutTransition self) {
        return self.mode;
    }

    /**
     * Runs the transition, replacing the layout's current one.
     */
    @Override
    public final void run() {
        // Clears the pending transition first, so this run replaces it.
        OmniLayout.clearPendingTransition(layout);

        // Left/right side animations.
        PropertyValuesHolder left = PropertyValuesHolder.ofInt("left side", new int[]{from.left, to.left});
        // Both sides animate from their from bound to their to bound in one combined animator.
        PropertyValuesHolder right = PropertyValuesHolder.ofInt("right side", new int[]{from.right, to.right});
        // The combined animator is stored on the layout before its duration is set and it starts.
        OmniLayout.setTransition(layout, ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{left, right}));
        OmniLayout.getTransition(layout).setDuration(duration);
        OmniLayout.getTransition(layout).start();

        // The mode animation gets the same duration as the side animation.
        OmniLayout.animateMode(layout, duration, mode);
        // Requests a redraw with the new transition.
        layout.invalidate();
    }
}
