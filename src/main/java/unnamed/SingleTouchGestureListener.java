/*
 * Adapter over GestureDetector callbacks. Subclasses override handleDown and handleScroll, while
 * onDown and onScroll stay final to track single-pointer gestures.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SingleTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Set by a down with exactly one pointer and cleared by the next scroll. A multi-pointer down
     * leaves it unchanged.
     */
    private boolean singlePointerDown;

    public boolean handleScroll(MotionEvent anchorEvent, MotionEvent focusEvent, float distanceX, float distanceY) {
        return false;
    }

    public boolean handleDown(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            this.singlePointerDown = true;
        }
        return handleDown(event);
    }

    @Override
    public final boolean onScroll(MotionEvent anchorEvent, MotionEvent focusEvent, float distanceX, float distanceY) {
        // The first scroll after a single-pointer down also covers the distance travelled since the down event.
        if (this.singlePointerDown) {
            // Adds the focus position minus the anchor position to each distance, once per flagged
            // down.
            distanceX += focusEvent.getX() - anchorEvent.getX();
            distanceY += focusEvent.getY() - anchorEvent.getY();
            this.singlePointerDown = false;
        }
        return handleScroll(anchorEvent, focusEvent, distanceX, distanceY);
    }
}
