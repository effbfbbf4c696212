package unnamed;

/**
 * Posted when full screen is turned on or off.
 */
public final class FullscreenEvent {
    public final boolean enabled;

    public FullscreenEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
