package unnamed;

/**
 * Asks for a URL to open in a new tab; tag names where the request came from.
 */
public final class OpenTabEvent {
    public final String url;
    public final String tag;
    public final boolean overlay;

    public OpenTabEvent(String url, String tag, boolean overlay) {
        this.url = url;
        this.tag = tag;
        this.overlay = overlay;
    }
}
