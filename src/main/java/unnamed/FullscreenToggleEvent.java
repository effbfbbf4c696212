package unnamed;

/**
 * Asks for full screen to be turned on (with a mode) or off.
 */
public final class FullscreenToggleEvent {
    public final boolean enabled;
    public final int mode;

    public FullscreenToggleEvent(boolean enabled, int mode) {
        this.enabled = enabled;
        this.mode = mode;
    }
}
