/*
 * Requests a grid layout when the animation starts and again when it ends; the start handler
 * simply calls the end handler.
 */
package unnamed;

import android.animation.Animator;

final class GridItemAnimationListener implements Animator.AnimatorListener {
    final GridFolderObserver parent;

    GridItemAnimationListener(GridFolderObserver parent) {
        this.parent = parent;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Asking at start means the grid does not wait for the animation to finish before laying
        // out.
        onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        parent.gridView.requestLayout();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
