package unnamed;

/**
 * Posted by a download when its state (a DownloadState) changes.
 */
public final class DownloadStateEvent extends DownloadEvent {
    public final int state;

    public DownloadStateEvent(Download download, int state) {
        super(download);
        this.state = state;
    }
}
