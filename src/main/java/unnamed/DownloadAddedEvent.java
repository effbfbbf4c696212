package unnamed;

/**
 * Posted when a page starts a download: the manager takes it, and with confirmed set the tab has
 * the user confirm it first (the download dialog, when downloads are set to ask).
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
