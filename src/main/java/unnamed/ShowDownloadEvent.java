package unnamed;

/**
 * Asks for the download list to be shown with this download selected.
 */
public final class ShowDownloadEvent extends DownloadEvent {
    public ShowDownloadEvent(Download download) {
        super(download);
    }
}
