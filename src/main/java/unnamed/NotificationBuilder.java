/*
 * Fluent builder that collects notification settings. Some setters write straight into the wrapped
 * Notification, while others fill builder fields that build hands to NotificationSupport.IMPL.
 * Text setters cut their input to a fixed length.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public final class NotificationBuilder {
    Context context;

    Notification publicVersion;
    String category;
    Notification notification;
    CharSequence contentInfo;
    NotificationStyle style;
    boolean localOnly;
    int defaults;
    boolean showWhen;
    PendingIntent contentIntent;
    boolean groupSummary;
    int progressMax;
    int color;
    String group;
    CharSequence contentTitle;
    public ArrayList wearables;
    CharSequence ticker;
    ArrayList actions;
    PendingIntent fullScreenIntent;
    boolean autoCancel;
    String sortKey;
    Bitmap largeIcon;
    Bundle extras;
    int priority;
    boolean progressIndeterminate;
    int progress;
    CharSequence contentText;
    int visibility;
    RemoteViews contentView;
    RemoteViews tickerView;
    int number;

    public NotificationBuilder(Context context) {
        // autoCancel starts true as a builder field, separate from the flag bit that setAutoCancel
        // sets.
        autoCancel = true;
        actions = new ArrayList();
        localOnly = false;
        defaults = 0;
        color = 0;
        this.notification = new Notification();
        this.context = context;
        // The timestamp defaults to construction time until setWhen replaces it.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.visibility = 0;
        this.wearables = new ArrayList();
    }

    private void addFlag(int n) {
        // Flags are ORed in, so bits set by earlier calls stay set.
        this.notification.flags |= n;
    }

    // Texts are cut to at most 5120 characters.
    private static CharSequence limitLength(CharSequence charSequence) {
        // null passes through unchanged; a 6000-character text keeps its first 5120 characters.
        if (charSequence != null && charSequence.length() > 5120) {
            return charSequence.subSequence(0, 5120);
        }
        return charSequence;
    }

    public final NotificationBuilder setOngoing() {
        this.addFlag(2);
        return this;
    }

    public final NotificationBuilder setSmallIcon(int n) {
        this.notification.icon = n;
        return this;
    }

    /**
     * Stores the maximum, current value and indeterminate flag as given, with no range check.
     */
    public final NotificationBuilder setProgress(int n, int n2, boolean bl) {
        this.progressMax = n;
        this.progress = n2;
        this.progressIndeterminate = bl;
        return this;
    }

    public final NotificationBuilder setWhen(long l) {
        this.notification.when = l;
        return this;
    }

    public final NotificationBuilder setContentIntent(PendingIntent pendingIntent) {
        this.contentIntent = pendingIntent;
        return this;
    }

    public final NotificationBuilder setContentTitle(CharSequence charSequence) {
        this.contentTitle = NotificationBuilder.limitLength(charSequence);
        return this;
    }

    public final NotificationBuilder setOnlyAlertOnce() {
        this.addFlag(8);
        return this;
    }

    public final NotificationBuilder setDeleteIntent(PendingIntent pendingIntent) {
        this.notification.deleteIntent = pendingIntent;
        return this;
    }

    public final NotificationBuilder setContentText(CharSequence charSequence) {
        this.contentText = NotificationBuilder.limitLength(charSequence);
        return this;
    }

    public final NotificationBuilder setAutoCancel() {
        this.addFlag(16);
        return this;
    }

    public final NotificationBuilder setContentInfo(CharSequence charSequence) {
        this.contentInfo = NotificationBuilder.limitLength(charSequence);
        return this;
    }

    public final Notification build() {
        // The Notification built here comes from NotificationSupport.IMPL, which reads this
        // builder's fields.
        return NotificationSupport.IMPL.buildNotification(this);
    }
}
