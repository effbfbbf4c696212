package unnamed;

/**
 * Receives the thumbnail a page view captures for its tab; null when none could be made.
 */
public interface TabSelection {
    void deliver(ThumbnailEntry thumbnail);
}
