package unnamed;

/**
 * Told of the part of a scrolling view's content that is visible, so that a grid inside can lay
 * out its visible rows.
 */
public interface ScrollObserver {
    void onPositionChanged(int position);

    /**
     * The content is visible from scrollY (the scroll offset, which a grid lays its rows out
     * from) in a view width by height pixels, scrolled sideways by scrollX.
     */
    void layoutGrid(int scrollX, int scrollY, int width, int height);
}
