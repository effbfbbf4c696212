package unnamed;

/**
 * What a start page scroll view drives: the fast scroll button after a fling, the sections after
 * a scroll, and the jump to an edge when the button is tapped.
 */
public interface FastScrollTarget {
    /** Scrolls to the top for ScrollDirection.FORWARD, else to the bottom. */
    void scrollToEdge(int direction);

    /** A fling with this vertical velocity started. */
    void updateFastScrollButton(int velocity);

    /** The view scrolled. */
    void layoutSections(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
