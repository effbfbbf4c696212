package unnamed;

/**
 * Posted by a download for its notification, when it starts.
 */
public final class DownloadStartedEvent extends DownloadEvent {
    public DownloadStartedEvent(Download download) {
        super(download);
    }
}
