package unnamed;

import android.app.Notification;

/**
 * Turns a NotificationBuilder's fields into a Notification.
 */
abstract class NotificationImpl {
    public abstract Notification buildNotification(NotificationBuilder builder);
}
