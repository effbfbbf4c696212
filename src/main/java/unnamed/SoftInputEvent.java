package unnamed;

/**
 * Posted when a page opens (or closes) a text field that takes the keyboard.
 */
public final class SoftInputEvent {
    public final boolean shown;

    public SoftInputEvent(boolean shown) {
        this.shown = shown;
    }
}
