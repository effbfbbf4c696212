/*
 * Runs the dialog for one new download and decides what happens to the download when the dialog
 * closes. createDialog builds a DownloadDialog and registers the event handler, which records a
 * rename as finished and the choice result as succeeded. finish acts only once, guarded by
 * stopped. It unregisters the handler, then either keeps the download (paused or started) or
 * deletes it, and finally posts a SettingsEvent.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class DownloadSession implements DialogProvider {
    private final Context context;
    private final TabViewController callback;
    private final Handler handler;
    final SettingsManager manager;
    private final DownloadEventHandler receiver;
    final Download download;
    FragmentDialog dialog;
    boolean finished;
    boolean succeeded;
    private boolean stopped;

    public DownloadSession(Context context, Download download, TabViewController callback) {
        this.handler = new Handler();
        this.manager = App.getSettings();
        this.receiver = new DownloadEventHandler(this, (byte) 0);
        this.context = context;
        this.download = download;
        this.callback = callback;
    }

    @Override
    public final QueuedDialog createDialog(Context context) {
        this.dialog = new DownloadDialog(this, context);
        EventBus.register(this.receiver);
        return this.dialog;
    }

    @Override
    public final void dismiss() {
        // With no dialog, no dismissAndFinish will come to call finish, so finish is called here
        // directly.
        if (this.dialog == null) {
            this.finish();
        }

        this.dialog = null;
    }

    final void finish() {
        // Later calls from dismiss or dismissAndFinish do nothing after the first.
        if (!this.stopped) {
            EventBus.unregister(this.receiver);
            if (this.finished) {
                this.download.cancel();
                // succeeded marks the download paused. Otherwise a download the dialog held back
                // starts as the network allows. The toast reports which state resulted.
                if (this.succeeded) {
                    this.download.setPaused(true);
                } else if (!this.download.isRunning()) {
                    DownloadManager.startDownload(this.download);
                }

                boolean isRunning = this.download.isRunning();
                int message = isRunning ? ResourceIds.download_started : ResourceIds.download_paused;
                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
                if (!isRunning) {
                    SettingsManager settings = this.manager;
                    // The stored int is used as an ordinal, so it must lie within
                    // DownloadsDisposition.values().
                    if (DownloadsDisposition.values()[settings.getInt("downloads_disposition")] == DownloadsDisposition.ASK) {
                        // A zero delay still defers the post until the current message on the
                        // handler's thread is done.
                        this.handler.postDelayed(new DelayedNotifyRunnable(this), 0L);
                    }
                }
            } else {
                // Closing the dialog without a rename deletes the download through the manager.
                AppServices.getDownloadManager().delete(this.download);
            }

            EventBus.post(new SettingsEvent(this.callback));
            this.stopped = true;
        }
    }
}
