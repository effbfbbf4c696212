package unnamed;

/**
 * A dim request that is told when the dimmer has finished with it.
 */
public interface DimmerCallback {
    void onFinished();
}
