// Stand-in for a class of the AdMarvel native ads SDK (an ad service no registry serves), under
// the name the app uses; it delivers no ad.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.Map;

/**
 * SDK-side options, the activity it may show ads in, device descriptions and impression pixels.
 * With no ad ever delivered there is nothing to record.
 */
public class ImpressionRecorder {
    private static Map options;
    private static Activity activity;

    public ImpressionRecorder(Context context) {
    }

    public static void setOptions(Map adOptions) {
        options = adOptions;
    }

    public static void setActivity(Activity adActivity) {
        activity = adActivity;
    }

    public static void detach(Activity adActivity) {
        if (activity == adActivity) {
            activity = null;
        }
    }

    public static String readDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String readNetworkInfo(Context context) {
        return "";
    }

    public void record(String url) {
    }
}
