package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns touches on a page container into scrolling, taps and long presses of the attached page
 * view, and a pull down past the page's top into a reload.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final GestureDetector detector;
    private final TouchHelper touchHelper;
    /** How far the finger of this gesture pulled the page down past its top. */
    private float pulled;

    public GestureHandler(Context context, TouchHelper touchHelper) {
        this.touchHelper = touchHelper;
        this.detector = new GestureDetector(context, this);
    }

    /** Stops what the current gesture does. */
    public final void cancel() {
        MotionEvent event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
        detector.onTouchEvent(event);
        event.recycle();
    }

    /** Maps a point of the view to document coordinates of the attached page, in place. */
    public final void mapPoint(int[] point) {
        ScrollableView view = touchHelper.selectedView;
        if (view != null) {
            int x = point[0] + view.scrollX;
            int y = point[1] + view.scrollY;
            point[0] = view.a(x, y, view.zoomLevel);
            point[1] = view.j(y, view.zoomLevel);
        }
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        ScrollableView view = touchHelper.selectedView;
        if (view != null) {
            // What the engine reported for an earlier press is not this gesture's.
            view.pendingPopup = null;
        }
        pulled = 0;
        return view != null;
    }

    /**
     * The finger rests where it went down: the engine marks that point of the page as pressed,
     * and reports the element there (showContextMenu) for a long press.
     */
    @Override
    public final void onShowPress(MotionEvent e) {
        ScrollableView view = touchHelper.selectedView;
        if (view != null) {
            int[] point = {Math.round(e.getX()), Math.round(e.getY())};
            mapPoint(point);
            view.a(true, point[0], point[1]);
            view.requestRender();
        }
    }

    /**
     * The page is pulled down past its top. Pulled far enough, it is loaded again (pull to
     * refresh), with the pull spinner turning until the load starts.
     */
    private void pull(ScrollableView view, float distance) {
        boolean wasShort = pulled < Dimens.maxPullDistance();
        pulled += distance;
        if (wasShort && pulled >= Dimens.maxPullDistance() && view.getController() != null) {
            new PullSpinnerListener((BrowserActivity) view.getView().getContext()).onPull();
            view.getController().getTab().reload();
        }
    }

    /** The press is over: the engine's mark goes. */
    private static void release(ScrollableView view) {
        view.a(false, 0, 0);
        view.requestRender();
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ScrollableView view = touchHelper.selectedView;
        if (view == null) {
            return false;
        }
        release(view);
        if (distanceY < 0 && view.scrollY <= view.minScrollY()) {
            pull(view, -distanceY);
        }
        int x = Math.max(Math.min(view.scrollX + Math.round(distanceX), view.getMaxScrollX()), 0);
        int y = Math.max(Math.min(view.scrollY + Math.round(distanceY), view.getMaxScrollY()), view.minScrollY());
        view.applyViewport(x, y, view.zoomLevel, 0, 0, 0, true, false);
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        ScrollableView view = touchHelper.selectedView;
        if (view == null) {
            return false;
        }
        release(view);
        view.tapAt(Math.round(e.getX()), Math.round(e.getY()));
        return true;
    }

    /**
     * Opens the link menu for what the engine reported under the finger; with nothing reported,
     * selects the text there.
     */
    @Override
    public final void onLongPress(MotionEvent e) {
        ScrollableView view = touchHelper.selectedView;
        if (view != null && view.pendingPopup != null && view.getController() != null) {
            ContextMenuRequest request = view.pendingPopup;
            view.pendingPopup = null;
            view.getController().canOpen(request);
        } else if (view != null) {
            OBMLHost.startSelection(view, Math.round(e.getX()), Math.round(e.getY()));
        }
        if (view != null) {
            release(view);
        }
    }
}
