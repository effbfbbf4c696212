package unnamed;

/**
 * Posted when the night theme's setting to hide the bottom bar changes; enabled hides it.
 */
public final class ThemeEvent {
    public final boolean enabled;

    public ThemeEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
