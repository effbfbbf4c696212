package unnamed;

/**
 * Told by a FlingTracker where a drag has come to rest.
 */
public interface FlingListener {
    void onFling(float x, float y);
}
