package unnamed;

/**
 * Told when a start page section has taken one step towards finishing.
 */
public interface DiscoverCallback {
    void onStep();
}
