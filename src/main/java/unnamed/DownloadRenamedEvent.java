/*
 * Posted by the rename fragment after applying a name; it marks the matching session finished.
 */
package unnamed;

public final class DownloadRenamedEvent {
    public final Download download;

    private DownloadRenamedEvent(Download download) {
        this.download = download;
    }

    DownloadRenamedEvent(Download download, byte unused) {
        this(download);
    }
}
