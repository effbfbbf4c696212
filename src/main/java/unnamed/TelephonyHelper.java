/*
 * Helpers for telephony data, bitmaps and notifications. The TelephonyManager is a static field
 * set by the Context constructor, so one instance must be built before the country or network code
 * is read.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.telephony.TelephonyManager;

public class TelephonyHelper {
  public static TelephonyManager telephony;

  TelephonyHelper() {}

  public TelephonyHelper(Context context) {
    telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
  }

  public static Snapshot createBitmap(int width, int height) {
    return Snapshot.create(width, height, Bitmap.Config.RGB_565, 0xFFFFFFFF);
  }

  /**
   * Takes the first three characters of the network operator string, so "310260" gives "310". Any
   * failure, such as an unset manager or a shorter string, yields "".
   */
  public static String getMobileCountryCode() {
    String mcc = "";
    try {
      String value = telephony.getNetworkOperator();
      mcc = value.substring(0,3);
    } catch(Throwable e) {
    }
    return mcc;
  }

  /**
   * Takes what follows the first three characters, so "310260" gives "260", and returns "" on any
   * failure.
   */
  public static String getMobileNetworkCode() {
    String mcc = "";
    try {
      String value = telephony.getNetworkOperator();
      mcc = value.substring(3);
    } catch(Throwable e) {
    }
    return mcc;
  }

  public Notification buildNotification(NotificationBuilder builder) {
    Notification notification = builder.notification;
    notification.setLatestEventInfo(builder.context, builder.contentTitle, builder.contentText, builder.contentIntent);

    // Only a positive visibility adds FLAG_HIGH_PRIORITY, and the flag is added to the builder's
    // own notification object.
    if (builder.visibility > 0) {
      notification.flags |= Notification.FLAG_HIGH_PRIORITY;
    }

    return notification;
  }
}
