/*
 * Finishes a fast-scroll button animation. At the end it clears the button's click listener,
 * resets the direction to NONE unless the animation was cancelled, and restores the frame delay
 * given at construction.
 */
package unnamed;

import android.animation.Animator;

import com.opera.android.browser.FastScrollButton;

public final class FastScrollAnimationListener implements Animator.AnimatorListener {
    final FastScrollButton button;
    /**
     * The frame delay to restore when the animation ends.
     */
    final long delay;
    private boolean cancelled;

    public FastScrollAnimationListener(FastScrollButton button, long delayAmount) {
        this.button = button;
        this.delay = delayAmount;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled fade keeps the direction: the reset in onAnimationEnd is skipped.
        cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        button.setOnClickListener(null);
        if (!cancelled) {
            FastScrollButton.setDirectionOf(button, ScrollDirection.NONE);
        }
        AnimatorFactory.setFrameDelay(delay);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
