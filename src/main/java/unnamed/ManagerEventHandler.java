package unnamed;

import com.squareup.otto.Subscribe;

final class ManagerEventHandler {
    final DownloadManager manager;

    private ManagerEventHandler(DownloadManager manager) {
        this.manager = manager;
    }

    ManagerEventHandler(DownloadManager manager, byte unused) {
        this(manager);
    }

    /**
     * A new download joins the list: from now on its events are posted, it is saved, and it
     * starts as the network allows.
     */
    @Subscribe
    public final void onAdded(DownloadAddedEvent event) {
        this.manager.downloads.add(event.request);
        event.request.enableLogging();
        this.manager.storage.save(event.request);
        DownloadManager.startDownload(event.request);
    }

    @Subscribe
    public final void onStateChanged(DownloadStateEvent event) {
        // Saves every state change and re-checks whether the updater should run.
        this.manager.storage.save(event.download);
        this.manager.updateTimer();
    }

    @Subscribe
    public final void onPaused(DownloadPauseEvent event) {
        this.manager.storage.save(event.download);
        this.manager.updateTimer();
        // After a pause event, a stoppable download has the current connectivity applied right
        // away.
        if (event.download.isStoppable()) {
            DownloadManager.startDownload(event.download);
        }
    }
}
