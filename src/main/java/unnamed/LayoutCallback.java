package unnamed;

/**
 * Told after each layout pass of the view it watches.
 */
public interface LayoutCallback {
    void onLayout();
}
