/*
 * Reports its own scroll offset, size and visible rectangle to registered PositionListeners, and
 * tells edge-drag code whether it can scroll further. Each scroll or size change first sends its
 * own callback, then layoutGrid with the current scroll position and view size. Listeners
 * therefore always receive the visible area after the change.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scroll view holding a speed dial grid. Its listeners hear of scrolling, of its size
 * and of the part of the content it shows; drags near its edges scroll it (ScrollContainer).
 */
public class FolderListView extends ScrollView implements ScrollContainer {
    /**
     * setScrollListener skips duplicates, so each listener hears each event once.
     */
    private final List listeners = new ArrayList();

    public FolderListView(Context context) {
        super(context);
    }

    public FolderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollUp() {
        // A direction of -1 asks about scrolling toward the top; 1 asks about scrolling toward the
        // bottom.
        return canScrollVertically(-1);
    }

    @Override
    public boolean canScrollDown() {
        return canScrollVertically(1);
    }

    public final void setScrollListener(PositionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeScrollListener(PositionListener listener) {
        listeners.remove(listener);
    }

    private PositionListener[] snapshot() {
        // Callbacks loop over this copy, so a listener that adds or removes listeners during a
        // notification does not disturb the loop over the ArrayList.
        return (PositionListener[]) listeners.toArray(new PositionListener[listeners.size()]);
    }

    private void notifyVisibleArea() {
        for (PositionListener listener : snapshot()) {
            // For example, a 1080x1920 view scrolled down 300 pixels sends (0, 300, 1080, 1920):
            // the part of the content on screen.
            listener.layoutGrid(getScrollX(), getScrollY(), getWidth(), getHeight());
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        for (PositionListener listener : snapshot()) {
            listener.onPositionChanged(y);
        }
        notifyVisibleArea();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        for (PositionListener listener : snapshot()) {
            // Only the new width goes with the current offset here; the new height reaches
            // listeners through layoutGrid below.
            listener.onSizeChanged(width, getScrollY());
        }
        notifyVisibleArea();
    }
}
