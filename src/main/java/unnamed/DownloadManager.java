/*
 * Owns the list of downloads, their store and the network-driven updater, and has static helpers
 * to start a download according to connectivity and to open its file. The constructor registers a
 * ManagerEventHandler on the bus to react to download events. delete and abort remove a download
 * from the list, re-check whether the updater should listen, and post DownloadRemovedEvent.
 * updateTimer keeps the updater attached to the network monitor only while some download could be
 * stopped or restarted.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DownloadManager {
    public final List downloads = new LinkedList();
    public final DownloadStore storage;
    public final DownloadUpdater updater;

    public DownloadManager(Context context) {
        this.updater = new DownloadUpdater(this, (byte) 0);
        this.storage = new DownloadStore(context);
        EventBus.register(new ManagerEventHandler(this, (byte) 0));
    }

    public static void startDownload(Download download) {
        // The returned monitor is discarded; the status is read from ConnectivityChecker.
        AppServices.getNetworkMonitor();
        applyStatus(download, ConnectivityChecker.getStatus());
    }

    static void applyStatus(Download download, Response2 response) {
        boolean isStopped = false;
        // A roaming connection pauses the download; otherwise it starts only when connected and
        // not paused by the user. For example, connected with roaming false and paused false calls
        // start(false), and being disconnected changes nothing.
        if (response.isConnected()) {
            ConnectionInfo result = response.getInfo();
            // roaming is a Boolean, and null counts as not roaming.
            if (result.roaming != null && result.roaming) {
                isStopped = true;
            }
        }

        if (isStopped) {
            download.pause();
        } else if (!download.paused && response.isConnected()) {
            download.start(false);
        }
    }

    public static boolean openFile(Download download, Context context) {
        boolean isOpened = tryOpenFile(download, context);
        if (!isOpened) {
            Toast.makeText(context, ResourceIds.cannot_open_file, Toast.LENGTH_SHORT).show();
        }

        return isOpened;
    }

    private static boolean tryOpenFile(Download download, Context context) {
        boolean isOpened = false;
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.fromFile(download.file), getMimeType(download));
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }

            context.startActivity(intent);
            isOpened = true;
        } catch (ActivityNotFoundException e) {
        }

        // The opened event is posted whether or not a viewer was found.
        EventBus.post(new DownloadOpenedEvent(download, isOpened));
        return isOpened;
    }

    public static String getMimeType(Download download) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(download.file).toString());
        // A type found from the file extension wins; the download's own mimeType is used when none
        // is known.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType == null ? download.mimeType : mimeType;
    }

    private void removeDownload(Download download) {
        // Removing a download changes which downloads exist, so whether the updater listens is
        // checked again.
        this.downloads.remove(download);
        this.updateTimer();
        EventBus.post(new DownloadRemovedEvent(download));
    }

    public final Download findDownload(File file, int skip) {
        // Linear scan that starts at index skip and returns the first download whose file equals
        // file, or null.
        for (int index = skip; index < this.downloads.size(); ++index) {
            Download download = (Download) this.downloads.get(index);
            if (download.file.equals(file)) {
                return download;
            }
        }

        return null;
    }

    /**
     * The updater listens to the network monitor only while some download is stoppable or stopped
     * (to be started again). Otherwise it is removed and its flag cleared.
     */
    final void updateTimer() {
        boolean hasStoppableDownloads = false;
        Iterator iterator = this.downloads.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            Download download = (Download) iterator.next();
            // One match is enough, so the loop stops at the first.
            if (download.isStoppable() || download.isStopped()) {
                hasStoppableDownloads = true;
                break;
            }
        }

        if (hasStoppableDownloads) {
            this.updater.schedule();
        } else {
            DownloadUpdater updater = this.updater;
            // Removing only when scheduled avoids detaching a listener that was never added.
            if (updater.scheduled) {
                AppServices.getNetworkMonitor().removeListener(updater);
                updater.scheduled = false;
            }
        }
    }

    public final void delete(Download download) {

        // Downloads that are not in the list are ignored, so nothing is deleted or posted for
        // them.
        if (downloads.contains(download)) {
            download.delete();
            removeDownload(download);
        }
    }

    public final void abort(Download download) {
        if (downloads.contains(download)) {
            download.abort();
            removeDownload(download);
        }
    }
}
