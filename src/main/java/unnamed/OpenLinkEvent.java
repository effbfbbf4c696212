package unnamed;

/**
 * Asks for a link to be opened.
 */
public final class OpenLinkEvent {
    public final String url;

    public OpenLinkEvent(String url) {
        this.url = url;
    }
}
