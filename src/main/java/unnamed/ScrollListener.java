package unnamed;

/**
 * Scrolls a view by a step of an automatic scroll.
 */
public interface ScrollListener {
    void scrollBy(int pixels);
}
