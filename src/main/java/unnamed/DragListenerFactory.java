/*
 * Wraps a drag listener so each of its six callbacks reaches it only when the filter accepts the
 * dragged item, passing the helper, item, view and coordinates on unchanged. Items the filter
 * rejects are dropped silently, so the wrapped listener never learns of them.
 */
package unnamed;

import android.view.View;

/**
 * Makes drag listeners that pass on only the drags of items a filter accepts.
 */
final class DragListenerFactory {
    private DragListenerFactory() {
    }

    /**
     * Both arguments are captured by the anonymous listener. The filter is asked anew at every
     * callback, not once per drag, so its answer for an item should stay the same for the whole
     * drag.
     */
    static DragListener create(final DragListener listener, final ObjectFilter filter) {
        return new DragListener() {
            @Override
            public void onPress(DragHelper helper, Object item, View itemView) {
                if (filter.accept(item)) {
                    listener.onPress(helper, item, itemView);
                }
            }

            @Override
            public void onPressAt(DragHelper helper, Object item, View itemView, float x, float y) {
                if (filter.accept(item)) {
                    listener.onPressAt(helper, item, itemView, x, y);
                }
            }

            @Override
            public void onDrag(DragHelper helper, Object item, View itemView, float x, float y) {
                if (filter.accept(item)) {
                    listener.onDrag(helper, item, itemView, x, y);
                }
            }

            @Override
            public void onMove(DragHelper helper, Object item, View itemView, float x, float y) {
                if (filter.accept(item)) {
                    listener.onMove(helper, item, itemView, x, y);
                }
            }

            @Override
            public void onDrop(DragHelper helper, Object item, View itemView) {
                // The end of a drag is filtered like the other steps, so the wrapped listener sees
                // the end only of drags whose item it accepts.
                if (filter.accept(item)) {
                    listener.onDrop(helper, item, itemView);
                }
            }

            @Override
            public void onRelease(DragHelper helper, Object item, View itemView) {
                if (filter.accept(item)) {
                    listener.onRelease(helper, item, itemView);
                }
            }
        };
    }
}
