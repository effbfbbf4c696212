package unnamed;

import android.view.View;

import com.doffman.dragarea.DragArea;

/**
 * Makes a view take part in the drags of a DragArea: items bound to it (or started with
 * startDrag) are dragged from it, and its listener is told what drags do over it.
 */
public final class DragHelper implements DragArea.Target {
    public DragListener listener;
    private final View view;
    private DragArea area;

    private DragHelper(View view, DragArea area) {
        this.view = view;
        this.area = area;
    }

    public static DragHelper create(View view, DragArea area) {
        DragHelper helper = new DragHelper(view, area);
        area.addTarget(helper);
        return helper;
    }

    /** Starts dragging item, shown as itemView, from the current touch. */
    public void startDrag(View itemView, Object item) {
        if (area != null) {
            area.startDrag(itemView, item, this);
        }
    }

    /** Leaves the area; a drag started here ends. */
    public void cancel() {
        if (area != null) {
            DragArea left = area;
            area = null;
            left.removeTarget(this);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onDragStart(Object item, View source) {
        listener.onPress(this, item, source);
    }

    @Override
    public void onDragEnter(Object item, View source, float x, float y) {
        listener.onPressAt(this, item, source, x, y);
    }

    @Override
    public void onDragMove(Object item, View source, float x, float y) {
        listener.onMove(this, item, source, x, y);
    }

    @Override
    public void onDragExit(Object item, View source) {
        listener.onRelease(this, item, source);
    }

    @Override
    public void onDrop(Object item, View source, float x, float y) {
        listener.onDrag(this, item, source, x, y);
    }

    @Override
    public void onDragEnd(Object item, View source) {
        listener.onDrop(this, item, source);
    }
}
