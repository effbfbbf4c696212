package unnamed;

/**
 * Asks for the page content to be shown or hidden (a View visibility), as a panel covers it.
 */
public final class VisibilityChangedEvent {
    public final int visibility;

    public VisibilityChangedEvent(int visibility) {
        this.visibility = visibility;
    }
}
