package unnamed;

/**
 * Posted when the URL a tab shows changes; url is the display URL.
 */
public final class UrlChangedEvent {
    public final Tab tab;
    public final String url;
    public final String initialUrl;

    public UrlChangedEvent(Tab tab, String url, String initialUrl) {
        this.tab = tab;
        this.url = url;
        this.initialUrl = initialUrl;
    }
}
