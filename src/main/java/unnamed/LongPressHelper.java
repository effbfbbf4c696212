package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

/**
 * Scrolls the page while a selection handle is held near the page view's edge: posted by the
 * popup when the handle leaves the inset bounds, it scrolls the page by how far the point lies
 * past them and drags the handle to the same point again, which posts it anew while the point
 * stays outside.
 */
public final class LongPressHelper implements Runnable {
    private final OBMLTextSelectionPopupMenu menu;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the start handle (else the end handle) is held. */
    public boolean start;
    /** The held point on screen. */
    public int x;
    public int y;
    /** The page view's area, inset by the scroll margin, inside which no scrolling happens. */
    public Rect bounds;
    /** Whether a run is posted. */
    public boolean scheduled;
    /** When the posted run is due (animation clock). */
    public long pressTime;
    public long timeoutAt;

    public LongPressHelper(OBMLTextSelectionPopupMenu menu) {
        this.menu = menu;
    }

    /** Drops a posted run. */
    public final void cancel() {
        if (scheduled) {
            scheduled = false;
            handler.removeCallbacks(this);
        }
    }

    @Override
    public final void run() {
        scheduled = false;
        ScrollableView view = OBMLTextSelectionPopupMenu.getHost(menu).view;
        int dx = x - Math.max(bounds.left, Math.min(x, bounds.right));
        int dy = y - Math.max(bounds.top, Math.min(y, bounds.bottom));
        int scrollX = Math.max(Math.min(view.scrollX + dx, view.getMaxScrollX()), 0);
        int scrollY = Math.max(Math.min(view.scrollY + dy, view.getMaxScrollY()), view.minScrollY());
        view.applyViewport(scrollX, scrollY, view.zoomLevel, 0, 0, 0, true, false);
        OBMLTextSelectionPopupMenu.dragHandle(menu, start, x, y);
    }
}
