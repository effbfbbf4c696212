package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.opera.android.browser.obml.OBMLTextSelectionPopupMenu;

/**
 * Gestures on a text selection popup away from its handles, which stand for gestures on the page
 * under it: a drag scrolls the page, a long press selects the word there instead, and a tap ends
 * the selection.
 */
public final class TextSelectionGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final OBMLTextSelectionPopupMenu menu;
    private final SelectionTracker tracker;

    public TextSelectionGestureListener(OBMLTextSelectionPopupMenu menu, SelectionTracker tracker) {
        this.menu = menu;
        this.tracker = tracker;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return OBMLTextSelectionPopupMenu.getHost(menu).view.getActiveTouch().onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        int[] point = {Math.round(e.getRawX()), Math.round(e.getRawY())};
        tracker.toLocal(point);
        tracker.select(point[0], point[1], menu);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        menu.onOutsideClick();
        return true;
    }
}
