package unnamed;

/**
 * Told of the part of a scrolling view's content that is visible, so that a grid inside can lay
 * out its visible rows.
 */
public interface ScrollObserver {
    void onPositionChanged(int position);

    /**
     * The content is visible from viewTop (the scroll offset) for visibleHeight pixels, in a view
     * viewWidth wide that starts at leftX.
     */
    void layoutGrid(int viewTop, int visibleHeight, int viewWidth, int leftX);
}
