package unnamed;

import android.animation.Animator;

final class GridHighlightAnimationListener implements Animator.AnimatorListener {
    final GridHighlightController controller;

    GridHighlightAnimationListener(GridHighlightController controller) {
        this.controller = controller;
    }

    /**
     * Invalidates the grid when the animation starts and ends, so it redraws around the highlight
     * view.
     */
    @Override
    public final void onAnimationStart(Animator paramDialog2) {
        controller.gridView.invalidate();
    }

    @Override
    public final void onAnimationEnd(Animator paramDialog2) {
        controller.gridView.invalidate();
    }

    @Override
    public final void onAnimationCancel(Animator paramDialog2) {
    }

    @Override
    public final void onAnimationRepeat(Animator paramDialog2) {
    }
}
