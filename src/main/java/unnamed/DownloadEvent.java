/*
 * Base for download events: holds the download and a flag that the one-argument constructor leaves
 * false.
 */
package unnamed;

public abstract class DownloadEvent {
    public final Download download;
    public final boolean flag;

    public DownloadEvent(Download download) {
        this(download, false);
    }

    public DownloadEvent(Download download, boolean flag) {
        this.download = download;
        this.flag = flag;
    }
}
