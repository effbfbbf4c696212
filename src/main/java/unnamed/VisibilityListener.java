package unnamed;

/**
 * Told when a popup (the quick menu) is hidden or shown.
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean hidden);
}
