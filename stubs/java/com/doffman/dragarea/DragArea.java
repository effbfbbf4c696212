/*
 * Stands in for com.doffman.dragarea.DragArea, the drag-and-drop layer of an outside library that
 * no package registry serves. Own code, with the members the app calls.
 */
package com.doffman.dragarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer laid over the content (its views are children of this one) in which views are dragged and
 * dropped. While a drag runs it takes the touch stream, draws a copy of the dragged view under the
 * finger and tells the targets under the finger what happens.
 */
public class DragArea extends FrameLayout {

    /**
     * A view that takes part in drags. Coordinates are in the target view's own space.
     */
    public interface Target {
        View getView();

        /** A drag was started from this target. */
        void onDragStart(Object item, View source);

        /** The finger entered the target's view (also at the start, if it is there). */
        void onDragEnter(Object item, View source, float x, float y);

        /** The finger moved within the target's view. */
        void onDragMove(Object item, View source, float x, float y);

        /** The finger left the target's view. */
        void onDragExit(Object item, View source);

        /** The finger was lifted within the target's view. */
        void onDrop(Object item, View source, float x, float y);

        /** The drag is over, dropped or not; told to the source and to every target entered. */
        void onDragEnd(Object item, View source);
    }

    private static final float SHADOW_ALPHA = 0.7f;

    private final List<Target> targets = new ArrayList<Target>();
    private final List<Target> involved = new ArrayList<Target>();
    private final Paint shadowPaint = new Paint();
    private final Rect scratch = new Rect();

    private Object item;
    private View source;
    private Bitmap shadow;
    private Target current;
    private boolean childrenCancelled;
    private float touchX;
    private float touchY;
    private float grabX;
    private float grabY;

    public DragArea(Context context) {
        this(context, null);
    }

    public DragArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setAlpha((int) (255 * SHADOW_ALPHA));
        setWillNotDraw(false);
    }

    public void addTarget(Target target) {
        if (!targets.contains(target)) {
            targets.add(target);
        }
    }

    /** Removing the target a running drag came from ends that drag. */
    public void removeTarget(Target target) {
        if (item != null && involved.size() > 0 && involved.get(0) == target) {
            endDrag();
        }
        targets.remove(target);
        involved.remove(target);
        if (current == target) {
            current = null;
        }
    }

    public boolean isDragging() {
        return item != null;
    }

    /**
     * Starts dragging item, shown as a copy of the source view, from the last touch position; the
     * drag follows the touch stream until the finger is lifted.
     */
    public void startDrag(View sourceView, Object dragItem, Target from) {
        if (item != null) {
            endDrag();
        }
        item = dragItem;
        source = sourceView;
        childrenCancelled = false;
        Rect bounds = boundsOf(sourceView);
        grabX = touchX - bounds.left;
        grabY = touchY - bounds.top;
        if (grabX < 0 || grabX > bounds.width() || grabY < 0 || grabY > bounds.height()) {
            // No touch on the view (started from code): hold it by its middle.
            grabX = bounds.width() / 2f;
            grabY = bounds.height() / 2f;
            touchX = bounds.left + grabX;
            touchY = bounds.top + grabY;
        }
        shadow = null;
        if (sourceView.getWidth() > 0 && sourceView.getHeight() > 0) {
            shadow = Bitmap.createBitmap(sourceView.getWidth(), sourceView.getHeight(),
                    Bitmap.Config.ARGB_8888);
            sourceView.draw(new Canvas(shadow));
        }
        involved.clear();
        involved.add(from);
        from.onDragStart(dragItem, sourceView);
        moveTo(touchX, touchY);
    }

    /** Ends a running drag without a drop. */
    public void cancelDrag() {
        if (item != null) {
            endDrag();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        if (item == null) {
            return super.dispatchTouchEvent(event);
        }
        if (!childrenCancelled) {
            // The views below lose the gesture the drag took over.
            childrenCancelled = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                moveTo(touchX, touchY);
                if (current != null) {
                    Rect bounds = boundsOf(current.getView());
                    current.onDrop(item, source, touchX - bounds.left, touchY - bounds.top);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (item != null && shadow != null) {
            canvas.drawBitmap(shadow, touchX - grabX, touchY - grabY, shadowPaint);
        }
    }

    private void moveTo(float x, float y) {
        Target hit = targetAt(x, y);
        if (hit != current) {
            if (current != null) {
                current.onDragExit(item, source);
            }
            current = hit;
            if (hit != null) {
                if (!involved.contains(hit)) {
                    involved.add(hit);
                }
                Rect bounds = boundsOf(hit.getView());
                hit.onDragEnter(item, source, x - bounds.left, y - bounds.top);
            }
        } else if (current != null) {
            Rect bounds = boundsOf(current.getView());
            current.onDragMove(item, source, x - bounds.left, y - bounds.top);
        }
        invalidate();
    }

    /** The smallest shown target under the point, so a button wins over a list behind it. */
    private Target targetAt(float x, float y) {
        Target best = null;
        long bestArea = Long.MAX_VALUE;
        for (Target target : targets) {
            View view = target.getView();
            if (!view.isShown() || !isDescendant(view)) {
                continue;
            }
            Rect bounds = boundsOf(view);
            long area = (long) bounds.width() * bounds.height();
            if (bounds.contains((int) x, (int) y) && area < bestArea) {
                best = target;
                bestArea = area;
            }
        }
        return best;
    }

    private boolean isDescendant(View view) {
        for (Object parent = view.getParent(); parent instanceof View;
                parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }

    /** The view's bounds in this layer's coordinates. */
    private Rect boundsOf(View view) {
        scratch.set(0, 0, view.getWidth(), view.getHeight());
        if (isDescendant(view)) {
            offsetDescendantRectToMyCoords(view, scratch);
        }
        return new Rect(scratch);
    }

    private void endDrag() {
        Object endedItem = item;
        View endedSource = source;
        List<Target> told = new ArrayList<Target>(involved);
        item = null;
        source = null;
        current = null;
        shadow = null;
        involved.clear();
        for (Target target : told) {
            target.onDragEnd(endedItem, endedSource);
        }
        invalidate();
    }
}
