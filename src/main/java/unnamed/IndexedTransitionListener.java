/*
 * Passes a fixed int to an IntValueListener when an animator ends, and ignores start, repeat and
 * cancel.
 */
package unnamed;

import android.animation.Animator;

public final class IndexedTransitionListener implements Animator.AnimatorListener {
    final IntValueListener target;
    final int position;

    public IndexedTransitionListener(IntValueListener listener, int index) {
        target = listener;
        position = index;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // This also runs after a cancel, because Animator calls onAnimationEnd after
        // onAnimationCancel.
        target.onValue(animator, position);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
