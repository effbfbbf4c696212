package unnamed;

/**
 * Posted when speed dial full screen is turned on or off.
 */
public final class SpeedDialEvent {
    public final boolean enabled;

    public SpeedDialEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
