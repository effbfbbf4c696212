package unnamed;

/**
 * Turns on or off that the current tab goes on loading while the browser is in the background.
 */
public final class TabOptionEvent {
    public final boolean option;

    public TabOptionEvent(boolean option) {
        this.option = option;
    }
}
