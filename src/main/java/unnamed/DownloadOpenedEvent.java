package unnamed;

/**
 * Posted when a download's file was handed to another app; the flag tells whether one took it.
 */
public final class DownloadOpenedEvent extends DownloadEvent {
    public DownloadOpenedEvent(Download download, boolean opened) {
        super(download, opened);
    }
}
