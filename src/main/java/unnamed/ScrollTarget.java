package unnamed;

/**
 * What FlingGestureListener scrolls: a position along x (getScrollPosition) and y
 * (getDragOffset), each within [0, max], moving in steps of one item.
 */
public interface ScrollTarget {
    int getScrollPosition();

    int getDragOffset();

    int getScrollRange();

    int getViewExtent();

    /** The step along x that flings snap to. */
    int getItemWidth();

    int getItemHeight();

    void setScrollPosition(int position, int dragOffset);

    void requestRedraw();

    void handleTap(float x, float y);
}
