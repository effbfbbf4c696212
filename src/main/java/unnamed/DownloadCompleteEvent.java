/*
 * Carries a download's completion result: whether it succeeded and a TabController error value,
 * with the base flag set to true.
 */
package unnamed;

public class DownloadCompleteEvent extends DownloadEvent {
    public final boolean succeeded;
    public final TabController error;

    public DownloadCompleteEvent(Download download, boolean succeeded, TabController error) {
        super(download, true);
        this.succeeded = succeeded;
        this.error = error;
    }
}
