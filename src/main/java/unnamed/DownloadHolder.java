/*
 * Wraps a single download reference.
 */
package unnamed;

public class DownloadHolder {
    public final Download download;

    public DownloadHolder(Download download) {
        this.download = download;
    }
}
