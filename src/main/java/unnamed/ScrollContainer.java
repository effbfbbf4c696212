package unnamed;

/**
 * A scrolling view that a SwipeGestureDetector watches: where it is scrolled and whether it can go
 * further up or down.
 */
public interface ScrollContainer {
    int getScrollY();

    int getHeight();

    boolean canScrollUp();

    boolean canScrollDown();
}
