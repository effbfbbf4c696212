package unnamed;

/**
 * Posted after a network check: whether it succeeded and whether its result is new.
 */
public final class NetworkStateEvent {
    public final boolean succeeded;
    public final boolean isNew;

    public NetworkStateEvent(boolean succeeded, boolean isNew) {
        this.succeeded = succeeded;
        this.isNew = isNew;
    }
}
