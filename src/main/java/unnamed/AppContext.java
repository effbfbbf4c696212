package unnamed;

import android.content.Context;

/**
 * The app-wide state that the native side shares with the Java side: the install manager whose
 * progress the activity shows, the path of the native library and whether the app is in front.
 */
public final class AppContext {
    public static final AppContext instance = new AppContext();

    /** Reports the progress of first-run installation work to its callback. */
    public final InstallManager installManager = new InstallManager();

    private static String libraryPath;
    private static long lastResumed;

    private AppContext() {
    }

    /** The path of the native library the app loaded. */
    public static synchronized void setLibraryPath(String path) {
        libraryPath = path;
    }

    public static synchronized String getLibraryPath() {
        return libraryPath;
    }

    /** Notes that the browser came to the front (the time, for the session counters). */
    public static synchronized void onActivityResumed() {
        lastResumed = System.currentTimeMillis();
    }

    public static synchronized long getLastResumed() {
        return lastResumed;
    }

    public static Context getContext() {
        return AppServices.getContext();
    }

    /** App state shared with the native side (flags, the attribution switch). */
    public final AppState appState = new AppState();

    /** The native bridge; set when the native library has made it. */
    public NativeBridge2 nativeBridge;

    // Sync and discover.

    /** The account service client that sign-in uses. */
    public final AccountApi accountApi = new AccountApi();

    /** Gets sync tokens for an account. */
    public final TokenBridge bridge = new TokenBridge();

    /** The discover feed's session and channel services. */
    public final DiscoverServices services = new DiscoverServices();

    /** Starts background sync, or writes out what is pending when it is turned off. */
    public static void restartSync(boolean enabled) {
        if (enabled) {
            com.opera.android.sync.NativeSyncManager.syncAll();
        } else {
            com.opera.android.sync.NativeSyncManager.flush();
        }
    }
}
