package unnamed;

/**
 * Asks for a link's URL to be copied to the clipboard.
 */
public final class CopyLinkEvent {
    public final String url;
    public final String title;

    public CopyLinkEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
