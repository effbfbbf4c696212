/*
 * Posted by Download.cancel, when logging is on, after the onCancel hook.
 */
package unnamed;

public class DownloadCancelEvent extends DownloadEvent {
    public DownloadCancelEvent(Download download) {
        super(download);
    }
}
