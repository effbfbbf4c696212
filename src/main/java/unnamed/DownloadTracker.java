/*
 * Keeps one notification per download, with ids handed out from 1000 by entryFor on first use and
 * kept in entries. showProgress and updateNotification post an ongoing progress notification.
 * cancelNotification removes it but keeps the entry. showCompleted replaces it with an
 * auto-cancelling done notification and drops the entry, so a later call for the same download
 * takes a new id. Tapping any of these notifications opens the downloads list.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the running and finished downloads in the notifications, one notification per download
 * (entries).
 */
public final class DownloadTracker {
    private static final String CHANNEL = "downloads";
    private final Context context;
    private final NotificationManager manager;
    /**
     * Keyed by the Download object, so repeated calls for one download reuse its notification id.
     * Values are DownloadEntry.
     */
    public final Map entries = new HashMap();
    private int nextId = 1000;

    public DownloadTracker(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26. IMPORTANCE_LOW lets the frequent progress
        // updates post without sound.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(StringIds.downloadsChannel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    private DownloadEntry entryFor(Download download) {
        DownloadEntry entry = (DownloadEntry) entries.get(download);
        if (entry == null) {
            entry = new DownloadEntry(nextId++);
            entries.put(download, entry);
        }
        return entry;
    }

    public final void trackStarted(Download download) {
        entryFor(download);
    }

    /** Downloads not tracked have no notification. */
    public final boolean isHidden(Download download) {
        return !entries.containsKey(download);
    }

    public final boolean canNotify(Download download) {
        // Before API 24 areNotificationsEnabled is not available, so notifications are taken as
        // allowed. The download argument is not used.
        return Build.VERSION.SDK_INT < 24 || manager.areNotificationsEnabled();
    }

    /** A tap on a notification opens the browser's list of downloads (IntentHandler). */
    private Notification.Builder builder() {
        Intent intent = new Intent("com.opera.android.action.SHOW_DOWNLOADS");
        intent.setClassName(context, "com.opera.android.MiniActivity");
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, which is refreshed on each build.
        PendingIntent showDownloads = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        return builder.setContentIntent(showDownloads);
    }

    public final void showProgress(Download download) {
        DownloadEntry entry = entryFor(download);
        // getProgress is read as a fraction. For example, 0.456 gives 45.6, which the cast
        // truncates to 45.
        int percent = (int) (100.0 * download.getProgress());
        entry.lastPercent = percent;
        entry.lastUpdateTime = SystemClock.elapsedRealtime();
        // Without a known total the bar is indeterminate. setOngoing keeps the user from swiping
        // it away while the download runs.
        Notification notification = builder()
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(download.getTitle())
                .setProgress(100, percent, !download.hasTotal())
                .setOngoing(true)
                .build();
        manager.notify(entry.notificationId, notification);
    }

    /** A running download shows its progress; any other loses its notification. */
    public final void updateNotification(Download download) {
        if (download.isRunning()) {
            showProgress(download);
        } else {
            cancelNotification(download);
        }
    }

    public final void cancelNotification(Download download) {
        DownloadEntry entry = (DownloadEntry) entries.get(download);
        if (entry != null) {
            manager.cancel(entry.notificationId);
        }
    }

    /** Only a download still tracked gets its final notification; it is then no longer tracked. */
    public final void showCompleted(Download download) {
        DownloadEntry entry = (DownloadEntry) entries.get(download);
        if (entry == null) {
            return;
        }
        Notification notification = builder()
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(download.getTitle())
                .setContentText(context.getString(StringIds.downloadComplete))
                .setAutoCancel(true)
                .build();
        manager.notify(entry.notificationId, notification);
        // The entry is removed after notify, so the done notification stays up while isHidden now
        // reports the download as hidden.
        entries.remove(download);
    }
}
