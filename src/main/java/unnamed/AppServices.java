/*
 * Keeps one instance of each app-wide service for the process; each synchronized static getter
 * builds its service on first call and returns the same object on every later call. initialize
 * stores the application context and the ComponentFactory, and most getters ask that factory to
 * build their component, so initialize must run before them. The router, user agent provider,
 * phone state monitor, download manager and network monitor are built here with new, and the
 * version service exists from class load. ensureStarted calls several getters so those services
 * are built up front. Every synchronized static method locks AppServices.class, so two threads
 * making the same first call still get one instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.opera.android.op.OpSuggestionManager;

import java.util.EnumMap;

/**
 * The app's services: the components the ComponentFactory makes, each made on first use and kept
 * for the whole process.
 */
public final class AppServices {
    /**
     * Application context from initialize; null before it. The download manager, network monitor
     * and telephony lookup use it.
     */
    private static Context context;
    /**
     * Builds the factory-made services; null until initialize runs.
     */
    private static ComponentFactory factory;
    private static ContextPreferences preferences;
    private static final EnumMap<PageType, PageHandler> pageHandlers =
            new EnumMap<PageType, PageHandler>(PageType.class);
    private static BookmarksModel bookmarks;
    private static SpeedDialStore speedDialStore;
    private static SettingsManager settingsManager;
    private static TabModel tabModel;
    private static OpSuggestionManager suggestionManager;
    private static CrashHandler crashHandler;
    private static SyncManager syncManager;
    private static RequestSink requestSink;
    private static final VersionService versionService = new VersionService();

    private AppServices() {
    }

    /**
     * Replaces both fields on each call; services already cached are not rebuilt.
     */
    public static synchronized void initialize(Context appContext, ComponentFactory componentFactory) {
        context = appContext;
        factory = componentFactory;
    }

    /**
     * Makes the services the browser needs before its first screen.
     */
    public static void ensureStarted() {
        // Each getter takes the class lock itself, so this method needs none; calling it again
        // only returns the cached instances.
        getPreferences(PrefFile.SETTINGS);
        getSettingsManager();
        getCrashHandler();
        getRequestQueue();
        getDownloadManager();
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized SharedPreferences getPreferences(PrefFile file) {
        // One ContextPreferences, made on the first call, serves every PrefFile; if the factory's
        // result is not a ContextPreferences, the cast throws ClassCastException.
        if (preferences == null) preferences = (ContextPreferences) factory.createContextBase();
        return preferences.getPreferences(file);
    }

    public static SharedPreferences getPrefs(PrefFile file) {
        return getPreferences(file);
    }

    /** A handler per type; null where the factory makes none. */
    public static synchronized PageHandler getPageHandler(PageType type) {
        // Tests containsKey, not a null result, so when the factory returns null for a type that
        // null is stored (EnumMap takes null values) and the factory is not asked again.
        if (!pageHandlers.containsKey(type)) pageHandlers.put(type, factory.createPageHandler(type));
        return pageHandlers.get(type);
    }

    public static synchronized BookmarksModel getBookmarks() {
        // The alias getters below return this same cached instance.
        if (bookmarks == null) bookmarks = factory.createBookmarksModel();
        return bookmarks;
    }

    public static BookmarksModel getBookmarksModel() {
        return getBookmarks();
    }

    public static BookmarksModel getSavedPages() {
        return getBookmarks();
    }

    public static synchronized SpeedDialStore getSpeedDialStore() {
        if (speedDialStore == null) speedDialStore = factory.createSpeedDialStore();
        return speedDialStore;
    }

    public static SpeedDialStore getBookmarkManager() {
        return getSpeedDialStore();
    }

    public static SpeedDialStore bookmarkManager() {
        return getSpeedDialStore();
    }

    public static synchronized SettingsManager getSettingsManager() {
        if (settingsManager == null) settingsManager = factory.createSettingsManager();
        return settingsManager;
    }

    public static synchronized TabModel getTabModel() {
        if (tabModel == null) tabModel = factory.createTabModel();
        return tabModel;
    }

    public static synchronized OpSuggestionManager getSuggestionManager() {
        if (suggestionManager == null) suggestionManager = factory.createSuggestionManager();
        return suggestionManager;
    }

    public static synchronized CrashHandler getCrashHandler() {
        if (crashHandler == null) crashHandler = factory.createCrashHandler();
        return crashHandler;
    }

    public static synchronized SyncManager getSyncManager() {
        if (syncManager == null) syncManager = factory.createSyncManager();
        return syncManager;
    }

    public static synchronized RequestSink getRequestQueue() {
        if (requestSink == null) requestSink = factory.createRequestSink();
        return requestSink;
    }

    public static RequestSink getNetwork() {
        return getRequestQueue();
    }

    /**
     * Made when the class loads, so it needs neither the lock nor initialize.
     */
    public static VersionService getVersionService() {
        return versionService;
    }

    private static Router router;

    /** Routes saved-page URLs to their engine and file. */
    public static synchronized Router getRouter() {
        // Built directly rather than by the factory, so it does not depend on the factory set by
        // initialize.
        if (router == null) router = new Router();
        return router;
    }

    private static UserAgentProvider userAgentProvider;

    /** The user agent of the page engine. */
    public static synchronized UserAgentProvider getUserAgentProvider() {
        if (userAgentProvider == null) userAgentProvider = new UserAgentProvider();
        return userAgentProvider;
    }

    private static PhoneStateMonitor phoneStateMonitor;

    /** The call state follower the browser activity starts on resume. */
    public static synchronized PhoneStateMonitor getPhoneStateMonitor() {
        if (phoneStateMonitor == null) phoneStateMonitor = new PhoneStateMonitor();
        return phoneStateMonitor;
    }

    public static android.telephony.TelephonyManager getTelephonyManager() {
        // Not cached: each call asks the stored context for the system service again, so
        // initialize must have run first.
        return (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static DownloadManager downloadManager;
    private static ConnectivityChecker networkMonitor;

    /** The download list; made on first use. */
    public static synchronized DownloadManager getDownloadManager() {
        // Takes whatever context initialize stored; a first call before initialize would pass
        // null.
        if (downloadManager == null) downloadManager = new DownloadManager(context);
        return downloadManager;
    }

    /** The network monitor, which tells its listeners of connectivity changes; made on first use. */
    public static synchronized ConnectivityChecker getNetworkMonitor() {
        if (networkMonitor == null) networkMonitor = new ConnectivityChecker(context);
        return networkMonitor;
    }
}
