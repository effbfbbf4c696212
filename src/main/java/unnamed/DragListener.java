package unnamed;

import android.view.View;

/**
 * Told by a DragHelper what a drag does over its view. item is the dragged object, itemView the
 * view it was dragged from; x and y are in the helper's view.
 */
public interface DragListener {
    /** A drag was started from this helper. */
    void onPress(DragHelper dragHelper, Object item, View itemView);

    /** The drag entered the helper's view (at once, if it started there). */
    void onPressAt(DragHelper dragHelper, Object item, View itemView, float x, float y);

    /** The item was dropped on the helper's view. */
    void onDrag(DragHelper dragHelper, Object item, View itemView, float x, float y);

    /** The drag moved within the helper's view. */
    void onMove(DragHelper dragHelper, Object item, View itemView, float x, float y);

    /** The drag is over, dropped or not (told to every helper it entered). */
    void onDrop(DragHelper dragHelper, Object item, View itemView);

    /** The drag left the helper's view. */
    void onRelease(DragHelper dragHelper, Object item, View itemView);
}
