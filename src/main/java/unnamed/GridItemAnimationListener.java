package unnamed;

import android.animation.Animator;

final class GridItemAnimationListener implements Animator.AnimatorListener {
    final GridFolderObserver parent;

    GridItemAnimationListener(GridFolderObserver parent) {
        this.parent = parent;
    }

    /**
     * Start is handled like end, so layout is requested when the animation begins.
     */
    @Override
    public final void onAnimationStart(Animator paramDialog2) {
        onAnimationEnd(paramDialog2);
    }

    @Override
    public final void onAnimationEnd(Animator paramDialog2) {
        parent.gridView.requestLayout();
    }

    @Override
    public final void onAnimationCancel(Animator paramDialog2) {
    }

    @Override
    public final void onAnimationRepeat(Animator paramDialog2) {
    }
}
