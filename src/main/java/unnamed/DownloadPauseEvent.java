package unnamed;

/**
 * Posted by a download when its paused flag is set.
 */
public final class DownloadPauseEvent extends DownloadEvent {
    public DownloadPauseEvent(Download download) {
        super(download);
    }
}
