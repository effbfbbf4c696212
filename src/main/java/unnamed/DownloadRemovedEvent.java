package unnamed;

/**
 * Posted when a download leaves the download list (deleted or aborted).
 */
public final class DownloadRemovedEvent extends DownloadEvent {
    public DownloadRemovedEvent(Download download) {
        super(download);
    }
}
