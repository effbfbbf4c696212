/*
 * Network listener that DownloadManager attaches while downloads may need stopping or starting;
 * each connectivity response is applied to the relevant downloads. schedule adds it to the network
 * monitor once, and scheduled records that it is attached. DownloadManager.updateTimer detaches it
 * and clears the flag.
 */
package unnamed;

import java.util.Iterator;

public final class DownloadUpdater implements ResponseListener {
    final DownloadManager manager;
    boolean scheduled;

    private DownloadUpdater(DownloadManager manager) {
        this.manager = manager;
        this.scheduled = false;
    }

    DownloadUpdater(DownloadManager manager, byte unused) {
        this(manager);
    }

    public final void schedule() {
        // The flag stops the same listener from being added twice.
        if (!this.scheduled) {
            AppServices.getNetworkMonitor().addListener(this);
            this.scheduled = true;
        }
    }

    @Override
    public final void onEvent(Response2 response) {
        boolean connected = response.isConnected();
        Iterator iterator = this.manager.downloads.iterator();

        while (iterator.hasNext()) {
            Download download = (Download) iterator.next();
            // While connected, running and stopped downloads get the connection status applied,
            // which stops or starts them. While disconnected, running downloads are paused.
            if (connected) {
                if (download.isStoppable() || download.isStopped()) {
                    DownloadManager.applyStatus(download, response);
                }
            } else if (download.isStoppable()) {
                download.pause();
            }
        }
    }
}
