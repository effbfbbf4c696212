/*
 * Redraws the grid when a highlight animation starts and when it ends. Cancel needs no handling
 * because Android also calls onAnimationEnd after a cancel.
 */
package unnamed;

import android.animation.Animator;

final class GridHighlightAnimationListener implements Animator.AnimatorListener {
    final GridHighlightController controller;

    GridHighlightAnimationListener(GridHighlightController controller) {
        this.controller = controller;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        controller.gridView.invalidate();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        controller.gridView.invalidate();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
