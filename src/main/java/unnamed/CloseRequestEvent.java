package unnamed;

/**
 * Asks for a popup to be closed.
 */
public final class CloseRequestEvent {
    public final Object popup;

    public CloseRequestEvent(Object popup) {
        this.popup = popup;
    }
}
