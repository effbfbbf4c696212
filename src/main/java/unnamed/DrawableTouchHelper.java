package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Finds which compound drawable of a TextView a touch went down on and keeps it (drawable,
 * drawableSide) until the touch ends.
 */
public final class DrawableTouchHelper {
    public final TextView view;
    public TouchTarget target;
    public Drawable drawable;
    public int drawableSide;

    private DrawableTouchHelper(TextView view) {
        this.view = view;
    }

    public static DrawableTouchHelper create(TextView view) {
        return new DrawableTouchHelper(view);
    }

    public final boolean isActive() {
        return drawable != null;
    }

    /**
     * Takes a down event on the drawable's area; keeps the drawable through the gesture and lets
     * it go after the up or cancel.
     */
    public final boolean handleTouch(MotionEvent event, Drawable candidate, int side) {
        int action = event.getActionMasked();
        if (drawable == null) {
            if (action == MotionEvent.ACTION_DOWN && bounds(candidate, side).contains((int) event.getX(), (int) event.getY())) {
                drawable = candidate;
                drawableSide = side;
                return true;
            }
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.post(new ReleaseTask(this));
        }
        return true;
    }

    /** Where the drawable is drawn in the view. */
    private Rect bounds(Drawable d, int side) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        int width = view.getWidth();
        int height = view.getHeight();
        switch (side) {
            case DrawableSide.LEFT:
                return new Rect(view.getPaddingLeft(), (height - h) / 2, view.getPaddingLeft() + w, (height + h) / 2);
            case DrawableSide.RIGHT:
                return new Rect(width - view.getPaddingRight() - w, (height - h) / 2, width - view.getPaddingRight(), (height + h) / 2);
            case DrawableSide.TOP:
                return new Rect((width - w) / 2, view.getPaddingTop(), (width + w) / 2, view.getPaddingTop() + h);
            default:
                return new Rect((width - w) / 2, height - view.getPaddingBottom() - h, (width + w) / 2, height - view.getPaddingBottom());
        }
    }

    /** Lets the drawable go once the up event was handled. */
    private static final class ReleaseTask implements Runnable {
        private final DrawableTouchHelper helper;

        ReleaseTask(DrawableTouchHelper helper) {
            this.helper = helper;
        }

        @Override
        public void run() {
            helper.drawable = null;
        }
    }
}
