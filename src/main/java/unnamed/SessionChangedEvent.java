package unnamed;

/**
 * Posted by a tab when its page's connection (its URI) changes.
 */
public final class SessionChangedEvent {
    public final Tab tab;
    public final String uri;

    public SessionChangedEvent(Tab tab, String uri) {
        this.tab = tab;
        this.uri = uri;
    }
}
