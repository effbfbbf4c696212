/*
 * Base animator listener that ties one animator to a view. Creating it cancels the animator tagged
 * on the view, and starting tags this animator on the view. Ending runs the subclass hook,
 * optionally hides the view and clears the tag. The view and the tagged animator are both held
 * weakly, so the listener keeps neither of them alive.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.lang.ref.WeakReference;

public class ViewTagListener extends AnimatorListenerAdapter {
    private final WeakReference viewRef;
    private final boolean enabled;

    protected ViewTagListener(Animator animator, View view, boolean enabledAtEnd) {
        cancelPrevious(view);
        viewRef = new WeakReference(view);
        enabled = enabledAtEnd;
        animator.addListener(this);
    }

    /**
     * A missing tag or an animator that has already been collected both leave nothing to cancel.
     */
    public static void cancelPrevious(View view) {
        WeakReference reference = (WeakReference) view.getTag(ViewIds.animatorTag);
        Object previous;
        if (reference == null) {
            previous = null;
        } else {
            previous = reference.get();
        }

        Animator animator = (Animator) previous;
        if (animator != null) {
            animator.cancel();
        }

    }

    // Remembers the running animator on the view so a later one can cancel it.
    private static void tagWith(View view, Animator animator) {
        WeakReference reference = new WeakReference(animator);
        view.setTag(ViewIds.animatorTag, reference);
    }

    protected void onStart(View view) {
    }

    /** A view that ends hidden (hideAtEnd) is made invisible and set back to its plain look. */
    private static void applyEndState(View view, boolean hideAtEnd) {
        if (hideAtEnd) {
            view.setVisibility(View.INVISIBLE);
            UiUtils.resetView(view);
        }
    }

    /**
     * This also runs on cancel, because Animator calls end after cancel, so a cancelled run still
     * restores state and clears the tag.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        View view = (View) viewRef.get();
        if (view != null) {
            onEnd(view);
            applyEndState(view, enabled);
            // Once the tag is cleared, a later cancelPrevious finds no animator to cancel.
            tagWith(view, null);
        }
    }

    protected void onEnd(View view) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = (View) viewRef.get();
        if (view != null) {
            tagWith(view, animator);
            onStart(view);
        }
    }
}
