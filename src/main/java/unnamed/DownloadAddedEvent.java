package unnamed;

/**
 * Posted when a page starts a download, asking the tab to confirm it (confirmed once the user agreed).
 */
public final class DownloadAddedEvent {
    public final boolean confirmed;
    public final Download request;
    public final Tab tab;

    public DownloadAddedEvent(boolean confirmed, Download request, Tab tab) {
        this.confirmed = confirmed;
        this.request = request;
        this.tab = tab;
    }
}
