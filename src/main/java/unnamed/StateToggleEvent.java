package unnamed;

/**
 * Posted when the browser becomes active (true) or inactive (false).
 */
public final class StateToggleEvent {
    public final boolean active;

    public StateToggleEvent(boolean active) {
        this.active = active;
    }
}
