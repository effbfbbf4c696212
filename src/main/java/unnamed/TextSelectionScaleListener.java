package unnamed;

import android.view.ScaleGestureDetector;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

/**
 * A pinch on a text selection popup zooms the page under it about the pinch's focus. The
 * selection handles stay hidden until the pinch ends.
 */
public final class TextSelectionScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    private final OBMLTextSelectionPopupMenu menu;
    private final SelectionTracker tracker;
    private final int[] popupLocation = new int[2];

    public TextSelectionScaleListener(OBMLTextSelectionPopupMenu menu, SelectionTracker tracker) {
        this.menu = menu;
        this.tracker = tracker;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        OBMLTextSelectionPopupMenu.setSuppressHandles(menu, true);
        return true;
    }

    /**
     * The point under the focus stays where it is. Example: zoom 400 to 800 with the focus at x 100
     * and scroll x 0 gives scroll x 100.
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        ScrollableView view = OBMLTextSelectionPopupMenu.getHost(menu).view;
        menu.getLocationOnScreen(popupLocation);
        int[] focus = {popupLocation[0] + Math.round(detector.getFocusX()), popupLocation[1] + Math.round(detector.getFocusY())};
        tracker.toLocal(focus);
        int oldZoom = view.zoomLevel;
        int zoom = view.clampZoom(Math.round(oldZoom * detector.getScaleFactor()));
        if (zoom == oldZoom) {
            return false;
        }
        int x = (int) ((long) (view.scrollX + focus[0]) * zoom / oldZoom) - focus[0];
        int y = (int) ((long) (view.scrollY + focus[1]) * zoom / oldZoom) - focus[1];
        // zoomTo takes y with the header's height, as its other callers pass it.
        view.zoomTo(zoom, x, y + view.viewport.headerHeight, false);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        OBMLTextSelectionPopupMenu.setSuppressHandles(menu, false);
    }
}
