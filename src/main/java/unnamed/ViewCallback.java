package unnamed;

/**
 * Notified by the page view that holds it; released when another view takes its place.
 */
public interface ViewCallback {
    void release();
}
