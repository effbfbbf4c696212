package unnamed;

import android.graphics.Point;

/**
 * The text selection of one page view (ScrollableView) as its selection popup drives it: it turns
 * screen points into the page view's points, and makes a new selection asked for at a point on
 * the next turn of the UI thread, telling the popup once it is there.
 */
public final class SelectionTracker implements Runnable {
    private final ScrollableView view;
    /**
     * The point (in the page view's coordinates) of a selection asked for that is not made yet;
     * null when none waits.
     */
    public Point pendingSelection;
    private SelectionListener listener;

    public SelectionTracker(ScrollableView view) {
        this.view = view;
    }

    /** Turns a point on screen into the page view's coordinates, in place. */
    public final void toLocal(int[] point) {
        int[] origin = view.getLocationOnScreen();
        point[0] -= origin[0];
        point[1] -= origin[1];
    }

    /**
     * Asks for the word at x, y (page view coordinates) to be selected. Requests made before it
     * is done replace one another; the listener hears onSelectionSettled once it is done.
     */
    public final void select(int x, int y, SelectionListener listener) {
        if (pendingSelection == null) {
            ScrollableView.handler.post(this);
        }
        pendingSelection = new Point(x, y);
        this.listener = listener;
    }

    @Override
    public final void run() {
        Point point = pendingSelection;
        pendingSelection = null;
        view.setSelecting(true, point.x, point.y);
        listener.onSelectionSettled();
    }
}
