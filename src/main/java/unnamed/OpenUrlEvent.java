package unnamed;

/**
 * Asks the activity to open a URL (special pages, the start page) with the origin (AnimationType).
 */
public final class OpenUrlEvent {
    public final String url;
    public final int origin;

    public OpenUrlEvent(String url, int origin) {
        this.url = url;
        this.origin = origin;
    }
}
