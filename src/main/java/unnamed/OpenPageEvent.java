package unnamed;

/**
 * Asks for a browser page (by name) to be opened.
 */
public final class OpenPageEvent {
    public final String target;

    public OpenPageEvent(String target) {
        this.target = target;
    }
}
