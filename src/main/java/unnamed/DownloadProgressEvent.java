package unnamed;

/**
 * Posted by a download for its notification, as it makes progress.
 */
public final class DownloadProgressEvent extends DownloadEvent {
    public DownloadProgressEvent(Download download) {
        super(download);
    }
}
