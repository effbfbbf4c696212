package unnamed;

final class GridItemAnimationListener implements MenuHost {
    final GridFolderObserver parent;

    GridItemAnimationListener(GridFolderObserver parent) {
        this.parent = parent;
    }

    /**
     * Start is handled like end, so layout is requested when the animation begins.
     */
    @Override
    public final void onAnimationStart(Dialog2 paramDialog2) {
        onAnimationEnd(paramDialog2);
    }

    @Override
    public final void onAnimationEnd(Dialog2 paramDialog2) {
        parent.gridView.requestLayout();
    }

    @Override
    public final void onAnimationCancel(Dialog2 paramDialog2) {
    }

    @Override
    public final void onAnimationRepeat(Dialog2 paramDialog2) {
    }
}
