/*
 * Holds the process-wide state of a content feed whose work is done by native methods, and
 * connects those methods to Android resources, files, the network and UI listeners. init must run
 * first, because it sets the handler, cache directory, preferences, cookie store and display
 * metrics that later calls read. attach either builds the rest at once through initialize or keeps
 * the activity so that initializeOrResume can do it later. pause, resumeContext and detach act
 * only on what initialization created, and most of that is guarded by the initialized flag. The
 * private @ClassRetained methods turn requests into network jobs, cache-file reads and writes,
 * asset loads, bitmaps and listener calls, and the public wrappers near the end give the native
 * calls readable names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.BreakIterator;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class DiscoverManager {
    /**
     * Default-locale weekday, month and AM/PM names, read by formatTimestamp for %A, %B, %a, %b
     * and %p.
     */
    private static final DateFormatSymbols dateSymbols = new DateFormatSymbols();
    static StateListener listener;
    private static WebViewListener statusListener;
    private static LooperThread worker;
    private static NotificationHandler activityCallbacks;
    private static AssetManager assets;
    /**
     * The static initializer sets this to UTC, so the literal trailing Z in parsed values is read
     * as UTC time.
     */
    private static final SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    /**
     * Null when init could not create or find the directory; every cache helper below then returns
     * null, false or an empty result instead of touching disk.
     */
    private static File cacheDir;
    private static Resources resources;
    private static int lastWidth;
    /**
     * Set only at the end of initialize, so pause, resumeContext, detach and
     * releaseNativeResources skip their native and listener work until setup has finished.
     */
    static boolean initialized;
    /**
     * Sticky flags that are never reset here, so setStatusListener can replay them to a listener
     * that arrives after onResumed or onPaused.
     */
    private static boolean resumed;
    private static boolean paused;
    static String title;
    static String headerTitle;
    /**
     * Opened in init; getOrCreateUuid reads it directly and so needs init to have run first.
     */
    private static SharedPreferences prefs;
    private static Context appContext;
    private static DisplayMetrics displayMetrics;
    /**
     * Changed only by incrementPendingCount and decrementPendingCount, with no lower or upper
     * bound.
     */
    static int pendingCount;
    private static int pixelOffset;
    private static int accentColor;
    /**
     * Created in init and closed in detach; a detach with no earlier init leaves it null and skips
     * the close.
     */
    static CookieStore2 cookieStore;
    /**
     * Holds the activity only while initialization is deferred; initializeOrResume and detach both
     * set it back to null.
     */
    static Activity activity;
    static Handler mainHandler;
    private static LocaleChangeReceiver configReceiver;
    private static SettingsObserver activityObserver;
    private static AdManager feed;
    static final DocumentBuilderFactory xmlFactory;
    static Handler uiHandler;
    private static final ResponseListener serviceListener;
    /**
     * Every read or change of the pool in this class happens while synchronized on this object.
     */
    static final BitmapPool bitmapPool;
    @ClassRetained
    public static final boolean debug;

    public static native long e();

    public static native void e(String url);

    public static native Rect a(String key);

    public static native String g();

    public static native void d();

    static native void K();

    static native void L();

    /**
     * When the start page shows all tabs, setup runs now; otherwise only the activity is stored
     * and initializeOrResume finishes the setup later.
     */
    public static void attach(Activity activity) {
        if(App.getSettings().getStartPageTabs() == StartPageTabs.ALL) {
            initialize(activity);
        } else {
            DiscoverManager.activity = activity;
        }

        // The settings observer is registered once and is kept across repeated attaches until
        // detach drops it.
        if(activityObserver == null) {
            EventBus.register(activityObserver = new SettingsObserver((byte) 0));
        }

    }

    public static void detach(Activity activity) {
        if(cookieStore != null) {
            cookieStore.close();
        }

        if(activityCallbacks != null) {
            CallbackRegistry.getInstance().unregister(activityCallbacks);
            activityCallbacks = null;
        }

        if(configReceiver != null) {
            // The receiver is unregistered through the application context, the same context
            // initialize registers it on.
            activity.getApplicationContext().unregisterReceiver(configReceiver);
            configReceiver = null;
        }

        if(activityObserver != null) {
            EventBus.unregister(activityObserver);
            activityObserver = null;
        }

        // The network listener is added only by initialize, so it is removed only once initialize
        // has completed.
        if(initialized) {
            AppServices.getNetworkMonitor().removeListener(serviceListener);
        }

        // Tears the feed down: its lifecycle listener, the shared channel receiver together with
        // the content listener it set, and the impression recorder, and then drops its context.
        if(feed != null) {
            AdManager manager = feed;
            EventBus.unregister(manager.lifecycleListener);
            if(AdManager.channelReceiver != null) {
                AdManager.channelReceiver = null;
                AppContext.instance.services.setContentListener((ContentListener)null, 0);
            }

            ImpressionRecorder.detach(activity);
            manager.context = null;
            feed = null;
        }

        // With assets null, loadTemplate cannot read templates again until initialize runs once
        // more.
        assets = null;
        DiscoverManager.activity = null;
    }

    public static void pause(Context context) {
        if(initialized) {
            if(configReceiver != null) {
                context.unregisterReceiver(configReceiver);
                configReceiver = null;
            }

            // The first step is e(false); the feed's ads are handled after it.
            e(false);
            // Cancels pending message 2 on the session handler, then stores every entry of
            // activeAds in the ad cache, so the ads outlive the pause.
            if(feed != null) {
                AdManager manager = feed;
                manager.sessionHandler.removeMessages(2);
                Iterator localIterator = manager.activeAds.entrySet().iterator();

                while(localIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)localIterator.next();
                    manager.adCache.storeAd((String)entry.getKey(), (CachedAd)entry.getValue(), (String)null);
                }
            }
        }

    }

    public static void resumeContext(Context context) {
        if(initialized) {
            // pause sets configReceiver to null, so a resume after a pause registers it again; the
            // null check stops a second registration.
            if(configReceiver == null) {
                registerConfigReceiver(context);
            }

            // Connectivity is checked again on resume, because updateEnabled reads the current
            // network status.
            updateEnabled();
            if(feed != null) {
                AdManager manager = feed;
                Iterator localIterator = manager.activeAds.keySet().iterator();

                while(true) {
                    while(localIterator.hasNext()) {
                        String key = (String)localIterator.next();
                        AdCache cache = manager.adCache;
                        // A key still held in memory skips the JSON-file branch; when it is not in
                        // memory and no JSON file set exists, continue also skips the image
                        // cleanup for that key.
                        if(cache.memoryAds.remove(key) == null) {
                            if(cache.cachedJsonFiles == null) {
                                continue;
                            }

                            if(cache.cachedJsonFiles.remove(key)) {
                                cache.deleteFile(key);
                            }
                        }

                        if(cache.cachedImageFiles != null) {
                            // Image files are tracked under a prefix, so the key "a1" is looked up
                            // as "image-a1".
                            key = "image-" + key;
                            if(cache.cachedImageFiles.remove(key)) {
                                cache.deleteFile(key);
                            }
                        }
                    }

                    // After all keys are handled, the pending message 1 is dropped and the session
                    // expiry is checked and rescheduled; the outer loop always runs exactly once
                    // because of the break.
                    manager.sessionHandler.removeMessages(1);
                    manager.checkSessionExpiry();
                    manager.rescheduleExpiry();
                    break;
                }
            }
        }

    }

    private static native void e(boolean enabled);

    public static void init(Context context, File dir) {
        mainHandler = new Handler();
        resources = context.getResources();
        // mkdir returns false when the directory already exists, so isDirectory accepts an
        // existing directory; a path that is an ordinary file, or that cannot be created, leaves
        // the cache off.
        if(!dir.mkdir() && !dir.isDirectory()) {
            cacheDir = null;
        } else {
            cacheDir = dir;
        }

        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("DiscoverUUID", 0);
        cookieStore = new CookieStore2("DiscoverCookies", context);
        headerTitle = context.getResources().getString(ResourceIds.headerTitle);
        appContext = context.getApplicationContext();
        displayMetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        accentColor = context.getResources().getColor(UiUtils.ACCENT_COLOR);
        pixelOffset = resources.getDimensionPixelOffset(Dimens.PIXEL_OFFSET);
    }

    /**
     * The worker starts first, since pingWorker posts to its handler; one serves the process, as
     * the engine does, however often an activity attaches. initialized is set last, so pause,
     * resume and detach skip a half-built state.
     */
    private static void initialize(Activity activity) {
        if (worker == null) {
            (worker = new LooperThread((byte) 0)).start();
        }
        title = activity.getResources().getString(ResourceIds.title);
        registerConfigReceiver(activity.getApplicationContext());
        // detach removes this listener again, and only when initialized is true.
        AppServices.getNetworkMonitor().addListener(serviceListener);
        if(activityCallbacks == null) {
            activityCallbacks = new NotificationHandler((byte) 0);
            CallbackRegistry.getInstance().register(activityCallbacks);
        }

        assets = activity.getApplicationContext().getAssets();
        // The cache path is passed on only when init found a usable cache directory.
        if(cacheDir != null) {
            j(cacheDir.getAbsolutePath());
        }
        b(AppServices.getUserAgentProvider().getUserAgent(), "Not implemented yet");
        // When Dimens reports a restricted setup no AdManager is made, and reportClick and
        // reportCachedFile then always go through the plain network path.
        if(!Dimens.isRestricted()) {
            feed = new AdManager(activity);
        }

        // The image quality, compression and enabled state are applied from the current settings
        // before initialized becomes true.
        applyImageQuality();
        updateCompression();
        updateEnabled();
        initialized = true;
    }

    /**
     * Each call makes and registers a new receiver and overwrites the field, so callers check for
     * null first to avoid registering two.
     */
    private static void registerConfigReceiver(Context context) {
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.intent.action.CONFIGURATION_CHANGED");
        configReceiver = new LocaleChangeReceiver((byte) 0);
        context.registerReceiver(configReceiver, intent);
    }

    /**
     * Only builds the path; it does not check that the file exists. getCachedPath adds that check.
     */
    private static File cacheFile(String name) {
        return cacheDir != null?new File(cacheDir, name):null;
    }

    @ClassRetained
    private static void pingWorker() {
        // Needs the worker thread that initialize starts; before that, worker is null.
        worker.handler.sendEmptyMessage(1);
    }

    @ClassRetained
    private static void onResumed() {
        resumed = true;
        if(statusListener != null) {
            statusListener.onDismiss();
        }

    }

    @ClassRetained
    private static void onPaused() {
        paused = true;
        if(statusListener != null) {
            statusListener.onShow();
        }

    }

    public static void setStatusListener(WebViewListener listener) {
        // The saved state is replayed only when the first non-null listener is set, not when one
        // listener replaces another.
        boolean needInit = statusListener == null;
        statusListener = listener;
        if(needInit && listener != null) {
            if(resumed) {
                listener.onDismiss();
            }

            if(paused) {
                listener.onShow();
            }
        }

    }

    @ClassRetained
    private static void trackEvent(String event, long durationMs, long startTime) {
        // Queues an XmlAdRequest carrying the duration, start time and event name, and does not
        // wait for it.
        AppServices.getNetwork().enqueue(new XmlAdRequest(durationMs, startTime, event));
    }

    @ClassRetained
    private static void reportClick(String expectedUrl, String debugUrl, long durationMs, long startTime) {
        // Uses the ad manager only when one exists and the native i check accepts the URL;
        // otherwise it queues a ThreadedContentRequest that also carries the debug URL.
        if(feed != null && i(expectedUrl)) {
            feed.request(expectedUrl, new BridgeCallback(durationMs, startTime));
        } else {
            AppServices.getNetwork().enqueue(new ThreadedContentRequest(durationMs, startTime, expectedUrl, debugUrl));
        }

    }

    @ClassRetained
    private static void reportCachedFile(String fromUrl, String filePath, String url, long cacheId, long offset) {
        // The target is the cache file named by url, and fromUrl is where it is fetched from.
        File file = cacheFile(url);
        if(file != null) {
            if(feed != null && i(fromUrl)) {
                feed.request(fromUrl, new FileWriteCallback(cacheId, offset, file));
            } else {
                AppServices.getNetwork().enqueue(new FileDownloadRequest(cacheId, offset, file, fromUrl, filePath));
            }
        } else {
            // Without a cache directory nothing is fetched, and the failure is reported right away
            // through the native b call with the message "No cache".
            b(cacheId, offset, (String)null, true, "No cache");
        }

    }

    @ClassRetained
    private static void notifyChanged(NavigationTarget nav) {
        // The navigation target is ignored; only onClose is sent.
        if(listener != null) {
            listener.onClose();
        }

    }

    @ClassRetained
    private static void notifyStatus(String url, boolean loading, boolean finish) {
        if(statusListener != null) {
            statusListener.onNavigate(url, loading, finish);
        }

    }

    @ClassRetained
    private static void onConnectivityChanged(boolean connected) {
        if(listener != null) {
            listener.onReset();
        }

    }

    /**
     * Returns true only when the bytes were written and the stream also closed without error; null
     * data or no cache directory gives false without creating a file.
     */
    @ClassRetained
    private static boolean writeCacheFile(String name, byte[] data) {
        boolean wrote = false;
        File file = cacheFile(name);
        if(file != null && data != null) {
            FileOutputStream out = null;
            boolean written = false;

            try {
                out = new FileOutputStream(file);
                out.write(data);
                written = true;
            } catch (IOException e) {
                ;
            } finally {
                if(out != null) {
                    try {
                        out.close();
                        // only a cleanly closed file counts as written
                        wrote = written;
                    } catch (IOException e) {
                        ;
                    }
                }
            }
        }

        return wrote;
    }

    @ClassRetained
    private static String[] listCacheFiles() {
        // Returns an empty array, never null, when there is no cache directory or File.list fails.
        if(cacheDir != null) {
            String[] names = cacheDir.list();
            if(names != null) {
                return names;
            }
        }

        return new String[0];
    }

    @ClassRetained
    private static void onCookieChanged(String url, boolean isHttpOnly) {
    }

    @ClassRetained
    private static String getOrCreateUuid() {
        // A missing or empty value makes a new random UUID, which is saved, so later calls return
        // the same string.
        String uuid = prefs.getString("uuid", (String)null);
        if(TextUtils.isEmpty(uuid)) {
            SharedPreferences.Editor editor = prefs.edit();
            uuid = UUID.randomUUID().toString();
            editor.putString("uuid", uuid);
            UiUtils.commit(editor);
        }

        return uuid;
    }

    @ClassRetained
    private static void onViewportChanged(int dx, int dy, int scrollX, int scrollY) {
        // Of the four values, only dy and scrollY are passed on to the listener.
        if(listener != null) {
            listener.onSizeChanged2(dy, scrollY);
        }

    }

    @ClassRetained
    private static void onScrollChanged(int dx, int dy) {
        if(listener != null) {
            listener.onRangeChanged(dx, dy);
        }

    }

    @ClassRetained
    private static void scheduleRefresh(double seconds) {
        // The delay is the interval plus 10 ms, so 1.5 seconds posts a FlushRunnable after 1510
        // ms; zero or a negative value calls onFinish at once instead.
        if(seconds > 0.0D) {
            mainHandler.postDelayed(new FlushRunnable(), (long)(1000.0D * seconds) + 10L);
        } else if(listener != null) {
            listener.onFinish();
        }

    }

    @ClassRetained
    private static void onStringEvent(String js) {
    }

    @ClassRetained
    private static void onWidthChanged(int width, int height) {
        lastWidth = height;
        if(listener != null) {
            listener.onProgress(width);
        }

    }

    @ClassRetained
    private static void onLayoutChanged(int trigger, int flags) {
    }

    @ClassRetained
    private static String formatDate(long timestamp) {
        DiscoverLanguage dl = DiscoverLanguage.getInstance();
        // The locale is worked out once and then cached on DiscoverLanguage, so later calls skip
        // this block.
        if(dl.locale == null) {
            String language;
            String country;
            LocaleKey region = i();
            // The saved preferences are used when there is no native region or when both of its
            // country fields are empty; otherwise the language comes from localeCountry and the
            // country from selectedCountry, both normalized.
            if(region == null || TextUtils.isEmpty(region.selectedCountry) && TextUtils.isEmpty(region.localeCountry)) {
                language = dl.prefs.getString("discover_selected_language");
                country = dl.prefs.getString("discover_selected_country");
            } else {
                language = UiUtils.normalize(region.localeCountry);
                country = UiUtils.normalize(region.selectedCountry);
            }

            // Upper-cased with Locale.US, so "de" becomes "DE" whatever the device locale's case
            // rules are.
            country = country.toUpperCase(Locale.US);
            dl.locale = DiscoverLanguage.findLocale(language, country, Locale.getDefault());
        }

        // The timestamp is in seconds, so it is multiplied by 1000 to get the milliseconds that
        // Date expects.
        return DateFormatter.format(dl.locale, new Date(1000L * timestamp));
    }

    /**
     * These package-level methods give other classes access to private native calls, passing every
     * argument through unchanged.
     */
    static String getNativeString(long requestId) {
        return c(requestId);
    }

    static void deliverString(long requestId, long callbackId, String path, boolean success, String error) {
        b(requestId, callbackId, path, success, error);
    }

    static void deliverBytes(long requestId, long callbackId, byte[] data, boolean success, String error) {
        b(requestId, callbackId, data, success, error);
    }

    static void reportRequestResult(long requestId, String value) {
        b(requestId, value);
    }

    static void releaseHandle(long requestId) {
        d(requestId);
    }

    @ClassRetained
    static String truncateAtWord(String text, int cut) {
        // Returns null when the text already fits, that is when cut is at least the length.
        if(cut < text.length()) {
            BreakIterator it = BreakIterator.getWordInstance();
            it.setText(text);
            // Moves back over word boundaries until one follows a letter or digit. For "Hello
            // world again" with cut 8, preceding gives 6, which follows a space; previous gives 5,
            // which follows "o", so the result is "Hello…".
            int i = it.preceding(cut);

            while(i != 0 && i != -1) {
                if(Character.isLetterOrDigit(Character.codePointBefore(text, i))) {
                    return text.substring(0, i) + "\u2026";
                }

                i = it.previous();
            }

            // If no boundary before cut follows a letter or digit, only the ellipsis is returned.
            return "\u2026";
        } else {
            return null;
        }
    }

    static void incrementPendingCount() {
        ++pendingCount;
    }

    @ClassRetained
    private static String getTitle() {
        return title;
    }

    @ClassRetained
    private static void dispatchShow() {
        if(listener != null) {
            listener.onPause();
        }

    }

    @ClassRetained
    private static void dispatchHide() {
        if(listener != null) {
            listener.onResume();
        }

    }

    static void decrementPendingCount() {
        --pendingCount;
    }

    @ClassRetained
    private static void dispatchStop() {
        if(listener != null) {
            listener.onStop();
        }

    }

    @ClassRetained
    private static boolean copyRawResource(String name) {
        // Copies the raw resource named by Dimens.RAW_CACHE_FILE into the cache file called name.
        // It returns true only when the whole stream was copied and the output closed cleanly.
        boolean copied = false;
        if(resources != null) {
            File file = cacheFile(name);
            if(file != null) {
                InputStream in = null;
                FileOutputStream out = null;

                try {
                    in = resources.openRawResource(Dimens.RAW_CACHE_FILE);
                    out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];

                    while(true) {
                        int len;
                        if((len = in.read(buffer)) == -1) {
                            out.close();
                            out = null;
                            copied = true;
                            break;
                        }

                        out.write(buffer, 0, len);
                    }
                } catch (Resources.NotFoundException e) {
                    ;
                } catch (IOException e) {
                    ;
                } finally {
                    if(in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            ;
                        }
                    }

                    if(out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            ;
                        }
                    }

                    // resources is dropped after the first attempt, whether it worked or not, so
                    // every later call returns false until init sets it again.
                    resources = null;
                }
            }
        }

        return copied;
    }

    static AdManager getAdManager() {
        return feed;
    }

    @ClassRetained
    private static String getCachedPath(String name) {
        File file = cacheFile(name);
        // Returns null both when there is no cache directory and when the file has not been
        // written yet.
        return file != null && file.exists()?file.getAbsolutePath():null;
    }

    @ClassRetained
    private static byte[] loadTemplate(String name) {
        byte[] data = null;
        String asset;
        // Only "article-box-preview" and "native-box-preview" map to asset files; four other known
        // names give an empty array, and any other name gives null.
        if ("article-box-simple".equals(name)) {
            return new byte[0];
        }

        if ("article-box-preview".equals(name)) {
            asset = "NewsGridBoxPreviewTemplate.tmpl";
        } else {
            if ("article-preview".equals(name)) {
                return new byte[0];
            }

            if ("native-box-simple".equals(name)) {
                return new byte[0];
            }

            if (!"native-box-preview".equals(name)) {
                return "native-article-preview".equals(name) ? new byte[0] : null;
            }

            asset = "NewsGridBoxPreviewAdTemplate.tmpl";
        }

        InputStream in = null;

        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in = assets.open("discover/" + asset);
            byte[] buffer = new byte[2048];

            int len;
            while((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            data = out.toByteArray();
        } catch (IOException e) {
            data = null;
        } finally {
            if(in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ;
                }
            }

        }

        return data;
    }

    static String getAuthHeader() {
        return "Discovery 1:YOUR_API_KEY";
    }

    static void initializeOrResume() {
        // When setup was deferred, the activity kept by attach is used and then released; a call
        // before any attach passes null to initialize.
        if(!initialized) {
            initialize(activity);
            activity = null;
        } else {
            ai();
        }
    }

    static void releaseNativeResources() {
        // The pool is cleared only after setup, under its lock, right after the native aj call.
        if(initialized) {
            aj();
            synchronized(bitmapPool) {
                bitmapPool.clear();
            }
        }
    }

    @ClassRetained
    private static long parseTimestamp(String value) {
        long ret = 0L;

        try {
            // Returns seconds since the epoch, for example 1500 ms becomes 1; text that does not
            // match the UTC pattern returns 0.
            Date date = isoFormat.parse(value);
            ret = date.getTime() / 1000L;
        } catch (ParseException e) {
            ;
        }

        return ret;
    }

    public static native void a(String key, String value);

    @ClassRetained
    private static String getSessionToken() {
        return AppContext.instance.services.getSessionToken();
    }

    @ClassRetained
    private static String getSessionKey() {
        return AppContext.instance.services.getSessionKey();
    }

    @ClassRetained
    private static String getLocale() {
        return AppContext.instance.services.getLocale();
    }

    @ClassRetained
    private static int getHeightDp() {
        // Pixels are divided by density and the fraction is dropped, so 1920 px at density 3.0
        // gives 640.
        return (int)(Dimens.getHeightPixels() / Dimens.getDensity());
    }

    @ClassRetained
    private static int getWidthDp() {
        return (int)(Dimens.getWidthPixels() / Dimens.getDensity());
    }

    @ClassRetained
    private static int getHeightPx() {
        return Dimens.getHeightPixels();
    }

    @ClassRetained
    private static int getWidthPx() {
        return Dimens.getWidthPixels();
    }

    @ClassRetained
    private static int getDensityDpi() {
        return Dimens.getDensityDpi();
    }

    @ClassRetained
    private static boolean isNotDebug() {
        return !Distribution.DEBUG;
    }

    @ClassRetained
    private static boolean isInternalBuild() {
        return false;
    }

    @ClassRetained
    static int getDebugMode() {
        // Returns 1 only in a debug distribution that Dimens does not report as restricted, and 0
        // otherwise.
        return Distribution.DEBUG && !Dimens.isRestricted()?1:0;
    }

    @ClassRetained
    static int getMaxItems() {
        // A fixed value of 8.
        return 8;
    }

    private static native void j(String path);

    private static native void b(String userAgent, String status);

    @ClassRetained
    private static TextLayoutBuilder createRenderer() {
        // Builds a text renderer from the application context and the metrics and offset stored by
        // init.
        return new TextLayoutBuilder(appContext, displayMetrics, pixelOffset);
    }

    @ClassRetained
    private static TextLayoutBuilder obtainRenderer(int width, int height) {
        // Returns null when anything fails, including an error thrown while making the bitmap.
        BitmapCanvasRenderer renderer = null;
        try {
            Bitmap bitmap;
            synchronized(bitmapPool) {
                BitmapPool pool = bitmapPool;
                Bitmap.Config config = Bitmap.Config.RGB_565;
                int index = -1;
                int bytesPerPixel = BitmapConfigs.bytesPerPixel(config);
                int alignedWidth;
                // When a pixel takes fewer than four bytes, the width is widened until a row is a
                // multiple of four bytes; with two bytes per pixel, 101 becomes 102.
                if(bytesPerPixel > 0 && bytesPerPixel != 4) {
                    // widen until a row is a multiple of four bytes
                    for(alignedWidth = width; alignedWidth * bytesPerPixel % 4 != 0; alignedWidth++) {
                    }
                } else {
                    alignedWidth = width;
                }

                bitmap = null;
                for(int i = 0; i < pool.bitmaps.size(); i++) {
                    Bitmap candidate = (Bitmap)pool.bitmaps.get(i);
                    // A pooled bitmap must have exactly the aligned width, the same config and at
                    // least the needed height; among these the lowest one wins, to waste the least
                    // memory.
                    if(candidate.getWidth() == alignedWidth && candidate.getHeight() >= height && candidate.getConfig() == config
                            && (bitmap == null || candidate.getHeight() < bitmap.getHeight())) {
                        index = i;
                        bitmap = candidate;
                    }
                }

                if(bitmap != null) {
                    // A reused bitmap leaves the pool, so the renderer is its only holder until
                    // recycleBitmap puts it back.
                    pool.bitmaps.remove(index);
                } else {
                    // height is rounded up to a multiple of 256
                    bitmap = Bitmap.createBitmap(alignedWidth, (height + 256 - 1) / 256 << 8, config);
                }
            }

            // The renderer gets the requested width and height, while the bitmap may be wider and
            // taller.
            renderer = new BitmapCanvasRenderer(appContext, bitmap, width, height, accentColor, displayMetrics, pixelOffset);
        } catch (Throwable e) {
            ;
        }

        return renderer;
    }

    @ClassRetained
    private static void recycleBitmap(Object ref) {
        Bitmap bitmap = (Bitmap)ref;
        synchronized(bitmapPool) {
            BitmapPool pool = bitmapPool;
            // When the pool is at maxSize, the oldest bitmap at index 0 is recycled and removed
            // before the returned one is added at the end.
            if(pool.bitmaps.size() == pool.maxSize) {
                ((Bitmap)pool.bitmaps.get(0)).recycle();
                pool.bitmaps.remove(0);
            }

            pool.bitmaps.add(bitmap);
        }
    }

    @ClassRetained
    private static byte[] readCacheFile(String name) {
        byte[] data = null;
        File file = cacheFile(name);
        // Returns null when there is no cache directory, the file is missing or reading fails.
        if(file != null) {
            FileInputStream in = null;

            try {
                in = new FileInputStream(file);
                data = UiUtils.readFully(in);
            } catch (IOException e) {
                ;
            } finally {
                if(in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        ;
                    }
                }
            }
        }

        return data;
    }

    @ClassRetained
    private static String md5Hex(byte[] data) {
        // Returns UiUtils' digest of the bytes using the MD5 algorithm.
        return UiUtils.digest(data, "MD5");
    }

    // strftime-like formatting of a unix timestamp in seconds
    @ClassRetained
    private static String formatTimestamp(String fmt, long timestamp) {
        // The timestamp is in seconds; the calendar uses the default time zone and locale.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(1000L * timestamp);
        StringBuilder result = new StringBuilder();
        int len = fmt.length();
        int last = 0;

        for(int i = 0; i < len; ++i) {
            // 37 is '%'; a '%' that is the last character is not handled and is kept as literal
            // text.
            if(fmt.charAt(i) == 37 && i + 1 < len) {
                if(last < i) {
                    // Text between the previous directive and this '%' is copied before the
                    // directive is expanded.
                    result.append(fmt.substring(last, i));
                }

                // The codes are ASCII characters: % A B H I M S Y a b d m p w. So "%H:%M" at 14:05
                // gives "14:05".
                switch(fmt.charAt(++i)) {
                    case 37:
                        result.append('%');
                        break;
                    case 65:
                        result.append(dateSymbols.getWeekdays()[cal.get(7)]);
                        break;
                    case 66:
                        result.append(dateSymbols.getMonths()[cal.get(2)]);
                        break;
                    case 72:
                        result.append(String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(cal.get(11))}));
                        break;
                    case 73:
                        int h = cal.get(10);
                        if(h <= 0) {
                            h = 12;
                        }

                        result.append(String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(h)}));
                        break;
                    case 77:
                        result.append(String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(cal.get(12))}));
                        break;
                    case 83:
                        result.append(String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(cal.get(13))}));
                        break;
                    case 89:
                        result.append(cal.get(1));
                        break;
                    case 97:
                        result.append(dateSymbols.getShortWeekdays()[cal.get(7)]);
                        break;
                    case 98:
                        result.append(dateSymbols.getShortMonths()[cal.get(2)]);
                        break;
                    case 100:
                        result.append(String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(cal.get(5))}));
                        break;
                    case 109:
                        // Calendar months start at 0, so one is added, and June prints as "06".
                        result.append(String.format(Locale.US, "%02d", new Object[]{Integer.valueOf(cal.get(2) + 1)}));
                        break;
                    case 112:
                        result.append(dateSymbols.getAmPmStrings()[cal.get(9)]);
                        break;
                    case 119:
                        // DAY_OF_WEEK is 1 for Sunday, so %w gives 0 to 6 with Sunday as 0.
                        result.append(cal.get(7) - 1);
                        break;
                    default:
                        // An unknown directive sets last back to its '%', so the pair, such as
                        // "%q", stays in the output unchanged.
                        last = i - 1;
                        continue;
                }

                // After a known directive, copying starts again just past its letter.
                last = i + 1;
            }
        }

        // Copies any text after the last directive.
        if(last < len) {
            result.append(fmt.substring(last));
        }

        return result.toString();
    }

    static native ExpiringHandle a(String url, String title, String imageUrl, String category, String source);

    public static native String b(String text, int maxLength);

    public static native LocaleKey a(String language, String country, String name, String region, String code, int index);

    @ClassRetained
    private static void reportView(String url, String referrer, long requestId, long callbackId) {
        // Queues a PageRequest2 with the ids, URL and referrer, and does not wait for it.
        AppServices.getNetwork().enqueue(new PageRequest2(requestId, callbackId, url, referrer));
    }

    public static native NavigationTarget c(String url);

    public static native void a(int state, int x, int y, boolean enabled, int left, int top, int right, boolean visible, boolean animate, int width, int height);

    public static native void a(int type, int index, String value);

    public static native boolean n();

    public static native NavigationTarget[] f();

    public static native LocaleKey[] h();

    public static native void a(String[] values);

    public static native void l();

    public static native int m();

    public static native ExpiringHandle a(int index, int count);

    public static native ExpiringHandle a(int index);

    public static native void a(int index, ImageBitmapInfo info, boolean visible);

    public static native void j();

    public static native void d(String url);

    public static native int k();

    static native void a(String url, String title, int width, int height, int flags);

    private static native void d(long requestId);

    public static native LocaleKey i();

    static native void b(long requestId, long callbackId, long value);

    private static native void b(long requestId, long callbackId, byte[] data, boolean success, String error);

    private static native void b(long requestId, long callbackId, String path, boolean success, String error);

    private static native void b(long requestId, String value);

    static native void ai();

    static native void aj();

    static native void a(long handle, String key, byte[] data);

    static native void a(long handle, String url, String title, int width, int height);

    static native void b(long requestId, long callbackId, String url, String mimeType, int statusCode, int contentLength, String encoding, String[] headers, boolean success, String error, String extra);

    static native void b(long requestId, long callbackId, byte[] data, boolean success, String error, String mimeType, String encoding, String url);

    private static native String c(long requestId);

    static native void b(boolean enabled);

    public static native void a(boolean enabled);

    static native void b(int width, int height);

    static native boolean i(String url);

    static native boolean f(String url);

    public static boolean isDiscoverUrl(String url) {
        boolean result = false;
        if(UrlUtils.isUrl(url)) {
            // Only text that UrlUtils accepts as a URL is checked. The part right after the first
            // "://" must start with "discover", so a scheme of "x" followed by "discoverfeed"
            // matches.
            int indexOf = url.indexOf("://");
            if(indexOf >= 0) {
                indexOf += 3;
                // the part after the scheme has to start with "discover"
                result = url.startsWith("discover", indexOf);
            }
        }

        return result;
    }

    static void updateCompression() {
        // Passes the opposite of the "compression" setting.
        a(!App.getSettings().getBoolean("compression"));
    }

    static void applyImageQuality() {
        // Only the no-images mode with compression on passes false; every listed image mode
        // otherwise passes true, and unknown modes change nothing.
        switch(App.getSettings().getImageMode()) {
            case NO_IMAGES:
                if(App.getSettings().getBoolean("compression")) {
                    c(false);
                    break;
                }

                c(true);
                break;
            case LOW:
            case MEDIUM:
            case HIGH:
            case RIDICULOUS:
                c(true);
                break;
            default:
                break;
        }

    }

    public static native void c(boolean enabled);

    @ClassRetained
    static boolean isLargeScreen() {
        // A diagonal over 8.5 inches counts as large, and a debug distribution always counts as
        // large.
        return (double)Dimens.getDiagonalInches() > 8.5D || Distribution.DEBUG;
    }

    static void updateEnabled() {
        // A connected network passes true and a disconnected one passes false; any exception or
        // error during the check also passes true.
        try {
            AppServices.getNetworkMonitor();
            if(ConnectivityChecker.getStatus().isConnected()) {
                e(true);
                if(listener != null) {
                    StateListener current = listener;
                }
            } else {
                e(false);
            }
        } catch (Throwable e) {
            e(true);
            if(listener != null) {
                StateListener current = listener;
            }
        }

    }

    public static void setListener(StateListener uiCall) {
        // Only one listener is kept, and a new call replaces the old one; null turns off every
        // listener callback here.
        listener = uiCall;
    }

    static {
        // Runs before any static method, so isoFormat, xmlFactory, uiHandler, serviceListener and
        // bitmapPool always exist, even before init.
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        xmlFactory = DocumentBuilderFactory.newInstance();

        try {
            // If the parser does not support secure processing, the exception is ignored and
            // ignoring comments is skipped too, because both calls share one try.
            xmlFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            xmlFactory.setIgnoringComments(true);
        } catch (ParserConfigurationException e) {
            ;
        }

        uiHandler = new CallbackHandler2();
        serviceListener = new UpdateEnabledListener();
        bitmapPool = new BitmapPool();
        // debug holds the value of AndroidEnv.webpSupported.
        debug = AndroidEnv.webpSupported;
    }

    // The engine's calls under the names the rest of the app uses.

    /** The feed's categories. */
    public static NavigationTarget[] getCategories() {
        return f();
    }

    /** The category with this name, or null. */
    public static NavigationTarget findCategory(String name) {
        return c(name);
    }

    public static String getSelectedCategory() {
        return g();
    }

    public static void setSelectedCategory(String name) {
        d(name);
    }

    /** The categories the user has taken out of the feed. */
    public static void setRemovedCategories(String[] names) {
        a(names);
    }

    /** The editions (country and language) the feed is made for. */
    public static LocaleKey[] getLocales() {
        return h();
    }

    public static LocaleKey getSelectedLocale() {
        return i();
    }

    public static void setSelectedLocale(String country, String language) {
        // Two separate native a calls store country first and then language under those keys.
        a("country", country);
        a("language", language);
    }

    /**
     * The edition for the user's choice (null when none), the app's locale, the device's
     * country and language and how sure the network operator makes the country.
     */
    public static LocaleKey resolveLocale(String selectedCountry, String selectedLanguage,
            String appLocale, String deviceCountry, String deviceLanguage, int accuracy) {
        return a(selectedCountry, selectedLanguage, appLocale, deviceCountry, deviceLanguage, accuracy);
    }

    /** Seconds between feed refreshes; 0 or less for none. */
    public static long getRefreshInterval() {
        return e();
    }

    /**
     * The cached icon file of a category: state 0 plain, 1 enabled, 2 disabled; null without a
     * cache.
     */
    public static String getIconPath(String name, int state) {
        // The name "news" in state 1 maps to "icon-news-1.png" in the cache directory; the file is
        // not checked to exist.
        File file = cacheFile("icon-" + name + "-" + state + ".png");
        return file != null ? file.getAbsolutePath() : null;
    }

    /** The partner and site the feed is for, its ad offset and interval, and flags. */
    static void configure(String partnerId, String siteId, int offset, int interval, int flags) {
        a(partnerId, siteId, offset, interval, flags);
    }

    static void sendEvent(long requestId, long callbackId, byte[] body, boolean failed,
            String message, String categoryVersion, String resourceVersion, String warningCountry) {
        b(requestId, callbackId, body, failed, message, categoryVersion, resourceVersion, warningCountry);
    }

    static void reportXmlAd(long requestId, long callbackId, String imageUrl, String text,
            int width, int height, String clickUrl, String[] trackers, boolean success,
            String error, String extra) {
        b(requestId, callbackId, imageUrl, text, width, height, clickUrl, trackers, success, error, extra);
    }

    static void reportLoaded(long requestId, long callbackId, long resourceId) {
        b(requestId, callbackId, resourceId);
    }

    static void updateSessionCounts(int count, int unique) {
        b(count, unique);
    }

    static void updateTitle(String title) {
        // The title is stored through the same key and value call that setSelectedLocale uses,
        // under the key "title".
        a("title", title);
    }

    static void removeAd(String adId) {
        e(adId);
    }

    /** Whether the feed tells of new content (the app is in the background). */
    static void setNotifyMode(boolean notify) {
        b(notify);
    }

    static void enableStartPageTabs() {
        K();
    }

    static void disableStartPageTabs() {
        L();
    }

    static void refreshContent() {
        l();
    }

    static void flushPendingEvents() {
        j();
    }

    // The feed view's calls.

    public static int getCardCount() {
        // These wrappers pass their arguments to the native overloads unchanged and do no checks
        // of their own.
        return m();
    }

    /** The number of cards laid out so far. */
    public static int getLayoutCount() {
        return k();
    }

    public static Rect getCardBounds(String key) {
        // Returns the native rectangle for the key as is.
        return a(key);
    }

    public static boolean isAd(String key) {
        return f(key);
    }

    /** Fills state with how the laid out card at the index is drawn, with its thumbnail or not. */
    public static void getCardState(int index, ImageBitmapInfo state, boolean thumbnail) {
        a(index, state, thumbnail);
    }

    public static void setVisibleRange(int top, int height, String selectedKey) {
        // The three values are passed to the native a(int, int, String) overload in the same
        // order.
        a(top, height, selectedKey);
    }

    public static void updateLayout(int top, int width, int height, boolean phone, int rightInset,
            int endInset, int columns, boolean scrolled, boolean animate, int lastTop, int visibleHeight) {
        // All eleven values are passed in order to the native overload with the same signature.
        a(top, width, height, phone, rightInset, endInset, columns, scrolled, animate, lastTop, visibleHeight);
    }

    public static boolean isFullyLoaded() {
        return n();
    }

    /** Starts a drawing pass of the feed; endFrame ends it. */
    public static void beginFrame() {
        // Calls native d() with no arguments; endFrame closes the pass.
        d();
    }

    public static native FeedCard getCard(int index);

    public static native FeedCard findCardAt(int x, int y);

    public static native void endFrame();

    /** Drops the laid out cards; clear also drops the loaded ones. */
    public static native void reset(boolean clear);

    public static native void stop();

    /** The referrer of the articles opened from the feed. */
    public static native String getReferrer();

    public static native void recordClick(String url, String referrer);

    /** The URL that opens the article (through the feed's click tracking). */
    public static native String getClickUrl(String url);
}
