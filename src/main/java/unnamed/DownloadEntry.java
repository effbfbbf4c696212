package unnamed;

/**
 * A download shown in the notifications: its notification id, whether it started, and the
 * percentage and time of the last update shown.
 */
public final class DownloadEntry {
    final int notificationId;
    public boolean started;
    public int lastPercent = -1;
    public long lastUpdateTime;

    DownloadEntry(int notificationId) {
        this.notificationId = notificationId;
    }
}
