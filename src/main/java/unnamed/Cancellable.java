package unnamed;

/**
 * A pending task that can be cancelled.
 */
public interface Cancellable {
    void cancelTask();
}
