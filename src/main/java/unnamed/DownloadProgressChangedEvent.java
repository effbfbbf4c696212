package unnamed;

/**
 * Posted by a download for its notification, when its progress display must be redrawn.
 */
public final class DownloadProgressChangedEvent extends DownloadEvent {
    public DownloadProgressChangedEvent(Download download) {
        super(download);
    }
}
