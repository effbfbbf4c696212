// Stand-in for the attribution (install and launch tracking) SDK, which no registry serves, under
// the name the app uses. It has no tracking server: events are only written to the log.
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Reports install, launch and deep-link events for attribution.
 */
public final class AdxReporter {
    private static final String TAG = "AdxReporter";
    private static Object session;

    private AdxReporter() {
    }

    /**
     * The tracking session, made on first use.
     */
    public static synchronized Object getSession(Context context) {
        if (session == null) {
            session = new Object();
        }
        return session;
    }

    public static void trackInstall(Context context, boolean upgrade) {
        Log.i(TAG, "install, upgrade=" + upgrade);
    }

    public static void trackEvent(Context context, String name, String value, String extra) {
        Log.i(TAG, name + " " + value + " " + extra);
    }
}
