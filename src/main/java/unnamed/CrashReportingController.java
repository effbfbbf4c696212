package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Turns crash reporting on: the app's CrashHandler becomes the default handler of uncaught
 * exceptions, chained to the one before it, and the dumps left by earlier runs are uploaded.
 */
public final class CrashReportingController {
    private static String crashUrl;
    private static boolean enabled;

    private CrashReportingController() {
    }

    public static synchronized void configure(String url, boolean enable) {
        crashUrl = url;
        enabled = enable;
    }

    public static synchronized void enable(boolean enable, boolean uploadPending) {
        CrashHandler handler = AppServices.getCrashHandler();
        if (enable && !enabled && handler != null) {
            handler.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(handler);
            if (uploadPending) handler.uploadDumps();
        }
        enabled = enable;
    }

    public static String getCrashUrl() {
        return crashUrl;
    }

    /** The app's version name, which crash reports carry as their build; null if unknown. */
    public static String buildId() {
        Context context = AppServices.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
