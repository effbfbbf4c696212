package unnamed;

/**
 * Asks for the display mode of the browser to change.
 */
public final class SetDisplayEvent {
    public final int mode;

    public SetDisplayEvent(int mode) {
        this.mode = mode;
    }
}
