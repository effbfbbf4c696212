package unnamed;

/**
 * The OBML page view as the start page's fold section uses it (FoldScroller). Its touch layout
 * (FoldTouchLayout) reports the steps of each gesture here: while a finger rests where it went
 * down, the engine marks that point of the page as pressed (the point probe isLinkAt uses), and
 * the mark goes when the tap ends, a drag starts or the gesture is cancelled. The engine's peer of
 * the view, which reports to the section's callback (getSyncTarget), is made with the view.
 */
abstract class FoldView extends ScrollableView {
    /** Where the finger of the current gesture went down, in view coordinates. */
    private int downX;
    private int downY;

    FoldView(TouchHelper touchHelper, int tabType) {
        super(touchHelper, tabType);
        updateSyncTarget();
    }

    /** A finger went down at view point x, y: a new gesture starts there. */
    public void onDown(int x, int y) {
        downX = x;
        downY = y;
    }

    /** The finger rests where it went down: that point, in document coordinates, shows pressed. */
    final void showPress() {
        a(true, a(downX + scrollX, downY + scrollY, zoomLevel), j(downY + scrollY, zoomLevel));
        requestRender();
    }

    /** The tap is over: the pressed mark goes. */
    final void endTap() {
        a(false, 0, 0);
        requestRender();
    }

    /** The finger starts to drag, so it presses nothing any more. */
    final void startScroll() {
        endTap();
    }

    /** The gesture is cancelled: the pressed mark goes and any animation of the view stops. */
    final void cancelScroll() {
        endTap();
        resetZoomAnimation();
    }
}
