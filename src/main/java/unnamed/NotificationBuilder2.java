/*
 * Builds a platform Notification from a NotificationBuilder. It copies the builder's texts,
 * intents, large icon, number and progress, together with the fields of its base Notification,
 * into Notification.Builder.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

final class NotificationBuilder2 extends NotificationImpl {
    @Override
    public final Notification buildNotification(NotificationBuilder builder) {
        Context context = builder.context;
        Notification notification = builder.notification;
        CharSequence contentTitle = builder.contentTitle;
        CharSequence contentText = builder.contentText;
        CharSequence contentInfo = builder.contentInfo;
        RemoteViews tickerView = builder.tickerView;
        int number = builder.number;
        PendingIntent contentIntent = builder.contentIntent;
        PendingIntent fullScreenIntent = builder.fullScreenIntent;
        Bitmap largeIcon = builder.largeIcon;
        int progressMax = builder.progressMax;
        int progress = builder.progress;
        boolean progressIndeterminate = builder.progressIndeterminate;
        // Flag bits of the base notification become the boolean settings: bit 2 sets ongoing, 8
        // sets alert-once, 16 sets auto-cancel, and 128 is passed as the high-priority argument of
        // setFullScreenIntent. No other flag bits are read.
        return new Notification.Builder(context).setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel).setContent(notification.contentView)
                .setTicker(notification.tickerText, tickerView).setSound(notification.sound, notification.audioStreamType)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((notification.flags & 8) != 0)
                .setAutoCancel((notification.flags & 16) != 0).setDefaults(notification.defaults).setContentTitle(contentTitle)
                .setContentText(contentText).setContentInfo(contentInfo).setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(fullScreenIntent, (notification.flags & 128) != 0).setLargeIcon(largeIcon).setNumber(number)
                .setProgress(progressMax, progress, progressIndeterminate).getNotification();
    }
}
