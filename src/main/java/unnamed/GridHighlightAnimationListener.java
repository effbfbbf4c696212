package unnamed;

final class GridHighlightAnimationListener implements MenuHost {
    final GridHighlightController controller;

    GridHighlightAnimationListener(GridHighlightController controller) {
        this.controller = controller;
    }

    /**
     * Invalidates the grid when the animation starts and ends, so it redraws around the highlight
     * view.
     */
    @Override
    public final void onAnimationStart(Dialog2 paramDialog2) {
        controller.gridView.invalidate();
    }

    @Override
    public final void onAnimationEnd(Dialog2 paramDialog2) {
        controller.gridView.invalidate();
    }

    @Override
    public final void onAnimationCancel(Dialog2 paramDialog2) {
    }

    @Override
    public final void onAnimationRepeat(Dialog2 paramDialog2) {
    }
}
