package unnamed;

/**
 * Posted when a download's file becomes known or changes.
 */
public final class DownloadChangedEvent extends DownloadEvent {
    public DownloadChangedEvent(Download download) {
        super(download);
    }
}
