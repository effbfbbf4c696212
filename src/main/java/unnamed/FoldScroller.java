/*
 * Runs a fold view inside one section of a StartPageController and drives the host's scroll view
 * instead of scrolling on its own. Fold positions arrive through FoldCallback.onFoldPositions, and
 * applyScroll turns them into a scroll position. clampScroll also runs applyScroll and then asks
 * the container to refresh the section. A new touch (onDown) drops the stored positions, so folds
 * only steer the scroll until the next touch. Both scroll limits are removed, and drawing pauses
 * while getThumbnail captures the container.
 */
package unnamed;

import android.graphics.Canvas;

class FoldScroller extends FoldView {
    /**
     * Flat pairs of (top, height), read two at a time in applyScroll; null until FoldCallback
     * delivers them and again after each onDown.
     */
    int[] foldPositions;
    private final FoldTouchLayout container;
    final StartPageController host;
    /**
     * Cleared only around BitmapConfigs.capture, so the capture does not re-enter this view's
     * draw.
     */
    private boolean drawEnabled = true;
    /**
     * Stays false until the first onShow; FoldCallback.onRefresh posts RefreshEvent2 only when
     * this is true.
     */
    boolean wantsRedraw;

    public FoldScroller(StartPageController host, FoldTouchLayout container) {
        super(container.touchHelper, TabSource.DEFAULT);
        this.host = host;
        this.container = container;
        // The controller's methods all do nothing or refuse, so links and dialogs from the fold
        // content have no effect.
        setController(new NoopFoldListener(this, (byte)0));
    }
    
    private static native boolean aG();

    final void applyScroll() {
        // Null or empty positions leave the scroll untouched; onDown sets the positions to null,
        // so this is the state between touches.
        if (foldPositions == null || foldPositions.length <= 0) {
            return;
        }
        // Target and visible height are measured below the header, and the header padding is taken
        // off again at the offset step.
        int padding = viewport.headerHeight;
        int target = scrollY + padding;
        int visibleHeight = viewHeight - padding;
        // Walk the folds from the bottom up so the scroll offset keeps each fold inside the visible area
        for (int i = (foldPositions.length - 2); i >= 0; i -= 2) {
            int foldTop = foldPositions[i];
            int foldBase = foldTop + foldPositions[i + 1];
            // Example: header 50, scrollY 0, viewHeight 450 gives target 50 and visible 400. The
            // pair (600, 100) has base 700 > 450, so target becomes 300. Top 600 is not below 300,
            // so the offset is 250.
            if (foldBase > target + visibleHeight) {
                target = foldBase - visibleHeight;
            }
            // This check runs after the bottom check and for the upper folds last, so when a fold
            // is taller than the view, its top edge stays visible.
            if (foldTop < target) {
                target = foldTop;
            }
        }
        StartPageController host = this.host;
        int offset = target - padding;
        if (host.host != null) {
            StartPageController2 pageHost = host.host;
            // The offset is relative to this section, so the section's position on the page is
            // added. Nothing scrolls while the controller has no host.
            pageHost.scrollView.scrollTo(0, pageHost.getSectionOffset(host) + offset);
        }
    }

    native boolean l(int direction);

    @Override
    public void onDown(int x, int y) {
        // Clears the positions before the inherited touch handling, so a later clampScroll does
        // not pull the view back to an old fold.
        foldPositions = null;
        super.onDown(x, y);
    }

    @Override
    public final long getSyncTarget() {
        // Each call hands a new FoldCallback bound to this scroller to the inherited call and
        // returns that call's result.
        return a(new FoldCallback(this, (byte)0), false);
    }

    @Override
    public final void getThumbnail(TabSelection tabSelection, int w, int h) {
        // A non-positive width delivers null without capturing anything.
        if (w <= 0) {
            tabSelection.deliver(null);
            return;
        } else {
            // draw returns early while the container is captured.
            drawEnabled = false;
            Snapshot snapshot = BitmapConfigs.capture(container);
            drawEnabled = true;
            if (UiUtils.supportsSnapshots()) {
                // The requested width is passed as both width and height, so this path asks for a
                // square thumbnail.
                loadThumbnail(tabSelection, snapshot, viewWidth, scrollY, w, w);
                return;
            }
            if (snapshot != null) {
                ThumbnailEntry thumbnail = ThumbnailEntry.from(snapshot);
                tabSelection.deliver(thumbnail);
                // The entry is recycled as soon as deliver returns, so the receiver has to finish
                // with it before returning.
                if (thumbnail != null) {
                    thumbnail.recycle();
                }
                snapshot.release();
                return;
            }
            tabSelection.deliver(null);
            return;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Returns before the inherited draw while a thumbnail capture is running.
        if (!drawEnabled) return;

        if (aG()) {
            refresh();
        }
        super.draw(canvas);
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void onFastScrollTouch(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Fold state is reset each time the view is shown. Folds stay disabled until
        // PushContentManager reports that push content was handled.
        AppContext.instance.nativeBridge.resetFolds();
        if (!PushContentManager.pushHandled) {
            AppContext.instance.nativeBridge.setFoldsEnabled(false);
        }
        wantsRedraw = true;
    }

    @Override
    public final boolean shouldPostScrollEvents() {
        return false;
    }

    @Override
    public final int getMaxScrollY(int dir) {
        // Integer.MAX_VALUE, so scrolling has no upper limit in either direction argument.
        return 0x7fffffff;
    }

    @Override
    public final void showScrollbars() {
    }

    @Override
    public void clampScroll() {
        super.clampScroll();
        // The inherited clamp runs first, so applyScroll starts from the clamped scrollY. The
        // container refresh comes after the host scroll has moved.
        applyScroll();
        container.onFoldChanged();
    }
    
    @Override
    public final int minScrollY() {
        // Integer.MIN_VALUE, so no lower scroll limit either.
        return -2147483648;
    }
}
