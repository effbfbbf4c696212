package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.opera.android.mini.R;
import com.opera.android.op.GURL;
import com.opera.android.op.OpSuggestionProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helpers the UI shares: resource ids, views, dialogs, logging and the native library setup.
 */
public final class UiUtils {
    // Drawable states.
    public static final int pressedState = android.R.attr.state_pressed;
    public static final int stateHighlighted = R.attr.state_highlighted;
    public static final int attrStatePressed = android.R.attr.state_pressed;
    public static final int attrStatePrivate = R.attr.state_private;
    public static final int attrStateAiry = R.attr.state_airy;
    public static final int stateDragging = R.attr.state_dragging;

    // Colors.
    public static final int findInPageMatchColor = R.color.find_in_page_match;
    public static final int findInPageNoMatchColor = R.color.find_in_page_no_match;
    public static final int tab_border_normal = R.color.tab_border_normal;
    public static final int tab_border_selected = R.color.tab_border_selected;
    public static final int colorPullSpinnerInner = R.color.pull_spinner_inner;
    public static final int colorPullSpinnerBar = R.color.pull_spinner_bar;
    public static final int colorPullSpinnerOuter = R.color.pull_spinner_outer;
    public static final int new_tab_text = R.color.new_tab_text;
    public static final int new_tab_text_disabled = R.color.new_tab_text_disabled;
    public static final int ACCENT_COLOR = R.color.accent;
    public static final int progressColorPrivate = R.color.progress_private;
    public static final int progressColorNormal = R.color.progress_normal;
    public static final int progressBackgroundColor = R.color.progress_background;
    public static final int separatorColor = R.color.separator;
    public static final int progressBarColor = R.color.progress_bar;
    public static final int progressTrackColor = R.color.progress_track;
    public static final int linkRegularColor = R.color.link_regular;
    public static final int linkHighlightColor = R.color.link_highlight;
    public static final int tab_indicator_color = R.color.tab_indicator;
    public static final int tab_strip_text_color = R.color.tab_strip_text;
    public static final int sync_link_color = R.color.sync_link;
    public static final int sync_link_pressed_color = R.color.sync_link_pressed;

    // Integers (durations in ms, percentages, radii).
    public static final int bottomBarAnimDuration = R.integer.bottom_bar_anim_duration;
    public static final int omni_animation_duration = R.integer.omni_animation_duration;
    public static final int omni_animation_delay = R.integer.omni_animation_delay;
    public static final int omnibarCornerRadius = R.integer.omnibar_corner_radius;
    public static final int favorite_animation_duration = R.integer.favorite_animation_duration;
    public static final int tab_transition_duration = R.integer.tab_transition_duration;
    public static final int flingTimeout = R.integer.fling_timeout;
    public static final int animationDuration = R.integer.animation_duration;
    public static final int tab_strip_inactive_alpha = R.integer.tab_strip_inactive_alpha;
    public static final int zoomFadeDelay = R.integer.zoom_fade_delay;
    public static final int zoomFadeDuration = R.integer.zoom_fade_duration;
    public static final int animDuration = R.integer.anim_duration;

    // View animations.
    public static final int tab_menu_show = R.anim.tab_menu_show;
    public static final int tab_menu_hide = R.anim.tab_menu_hide;
    public static final int transitionAnimation = R.anim.transition;
    public static final int fragmentEnterAnimation = R.anim.fragment_enter;
    public static final int fragmentExitAnimation = R.anim.fragment_exit;
    public static final int showAnimation = R.anim.bar_show;
    public static final int hideAnimation = R.anim.bar_hide;

    // Property animators.
    public static final int highlight_in = R.animator.highlight_in;
    public static final int highlight_out = R.animator.highlight_out;
    public static final int ANIM_HIGHLIGHT_IN = R.animator.highlight_in;
    public static final int ANIM_HIGHLIGHT_OUT = R.animator.highlight_out;
    public static final int ANIM_ITEM_IN = R.animator.item_in;
    public static final int ANIM_ITEM_OUT = R.animator.item_out;
    public static final int fastScrollAnimator = R.animator.fast_scroll;

    // Styles.
    public static final int menuAnimationLtr = R.style.MenuAnimationLtr;
    public static final int menuAnimationRtl = R.style.MenuAnimationRtl;
    public static final int dialogTheme = R.style.DialogTheme;

    // Other resources.
    public static final int searchEnginesXml = R.xml.search_engines;
    public static final int legalTextRaw = R.raw.legal_text;
    public static final int TRASH_CAN = R.id.menu_trash_can;
    public static final int PEN = R.id.menu_pen;

    private static final String TAG = "Browser";

    /** Set by the crash handlers: true for a native crash, false for a Java one. */
    public static volatile boolean nativeCrash;

    /** Whether the start page shows its tab sections; follows the start_page_tabs setting. */
    public static boolean startPageTabsEnabled;

    private static ExecutorService backgroundExecutor;
    private static Handler mainHandler;

    private UiUtils() {
    }

    // ---------------------------------------------------------------- logging

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /** Logs where it was called from, at debug level. */
    public static void trace() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length > 1) {
            Log.d(TAG, "at " + stack[1]);
        }
    }

    // ---------------------------------------------------------------- threads

    /** Runs the task on a background thread, one task after another. */
    public static synchronized void post(Runnable task) {
        if (backgroundExecutor == null) {
            backgroundExecutor = Executors.newSingleThreadExecutor();
        }
        backgroundExecutor.execute(task);
    }

    /** Throws unless called on the main thread. */
    public static void checkState() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    // ---------------------------------------------------------------- preferences

    public static void applyChanges(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static void commit(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /** Serializes the object into a Base64 string that deserialize reads back. */
    public static String serialize(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        try {
            out.writeObject(value);
        } finally {
            out.close();
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static Object deserialize(String value) throws IOException, ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = Base64.decode(value, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    // ---------------------------------------------------------------- streams and text

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    /** Lower-case hex digest of the data, or null when the algorithm is not available. */
    public static String digest(byte[] data, String algorithm) {
        if (data == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Trimmed lower-case form of a language or country code; null and empty give "". */
    public static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase(Locale.US);
    }

    /** The query as the suggestion highlighter matches it: trimmed and lower case. */
    public static String normalizeQuery(String query) {
        return query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
    }

    /** A folder path without surrounding blanks or a trailing separator; null gives "". */
    public static String normalizeFolderPath(String path) {
        if (path == null) {
            return "";
        }
        String result = path.trim();
        while (result.length() > 1 && result.endsWith(File.separator)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** A byte count as B, KB, MB or GB with one decimal, e.g. 1572864 gives "1.5 MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static String formatSize(Context context, long bytes) {
        return android.text.format.Formatter.formatFileSize(context, bytes);
    }

    /** A time as the device's short date and time. */
    public static String formatTimestamp(java.util.Date date) {
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT,
                java.text.DateFormat.SHORT).format(date);
    }

    public static boolean isEnterKey(KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /** Whether the text holds a right-to-left character (Hebrew, Arabic and the like). */
    public static boolean containsRtlCharacter(Context context, String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            byte direction = Character.getDirectionality(text.charAt(i));
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout direction the text asks for: View.LAYOUT_DIRECTION_RTL when its first strong
     * character is right-to-left, else View.LAYOUT_DIRECTION_LTR.
     */
    public static int textDirectionOf(String text) {
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                byte direction = Character.getDirectionality(text.charAt(i));
                if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                        || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                    return View.LAYOUT_DIRECTION_RTL;
                }
                if (direction == Character.DIRECTIONALITY_LEFT_TO_RIGHT) {
                    return View.LAYOUT_DIRECTION_LTR;
                }
            }
        }
        return View.LAYOUT_DIRECTION_LTR;
    }

    // ---------------------------------------------------------------- reflection

    /** The value of a declared field of the object or its superclasses, or null. */
    public static Object getField(Object object, String name) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (IllegalAccessException e) {
                return null;
            }
        }
        return null;
    }

    /** Calls a method of the object by name with the arguments; null when it fails. */
    public static Object invokeMethod(Object object, String name, Object[] args) {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(object, args);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- views

    public static boolean isRtl(View view) {
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLeftToRight(View view) {
        return !isRtl(view);
    }

    public static boolean isTablet() {
        return Dimens.isTablet();
    }

    public static boolean isCompact() {
        return Dimens.isCompact();
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setScale(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void setTranslationX(View view, float x) {
        view.setTranslationX(x);
    }

    public static void setTranslationY(View view, float y) {
        view.setTranslationY(y);
    }

    public static float getTranslationY(View view) {
        return view.getTranslationY();
    }

    /** The space above the view's content: its top padding. */
    public static float getTopInset(View view) {
        return view.getPaddingTop();
    }

    /** Puts back the properties an animation may have left: alpha, scale and translation. */
    public static void resetView(View view) {
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }

    /** Enables or disables the image view, greying it out while disabled. */
    public static void setViewEnabled(ImageView view, boolean enabled) {
        view.setEnabled(enabled);
        view.setImageAlpha(enabled ? 255 : 128);
    }

    /** Whether the view or one of its parents is pressed. */
    public static boolean isPressed(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).isPressed()) {
                return true;
            }
        }
        return false;
    }

    /** The nearest parent that is a StyledView, or null. */
    public static StyledView findParentStyledView(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof StyledView) {
                return (StyledView) parent;
            }
        }
        return null;
    }

    /** An opacity 0..1 as a paint alpha 0..255, clamped. */
    public static int toAlpha(float opacity) {
        return Math.max(0, Math.min(255, Math.round(opacity * 255)));
    }

    /** The layout to inflate for the id; resource qualifiers already pick the variant. */
    public static int resolveLayout(int layoutId) {
        return layoutId;
    }

    /** The dimension resource for the id; resource qualifiers already pick the variant. */
    public static int resolveDimen(int dimenId) {
        return dimenId;
    }

    public static int getDimensionRes(int dimenId) {
        return dimenId;
    }

    /** Fades the view out over the shared animation duration and tells the listener. */
    public static void animateOut(View view, Animation.AnimationListener listener) {
        android.view.animation.AlphaAnimation fade = new android.view.animation.AlphaAnimation(1.0f, 0.0f);
        fade.setDuration(view.getResources().getInteger(animationDuration));
        fade.setAnimationListener(listener);
        view.startAnimation(fade);
    }

    /** Grows or shrinks the view's layout height from one value to the other. */
    public static void animateHeight(final View view, final int from, final int to) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = from;
        view.setLayoutParams(params);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                params.height = from + Math.round((to - from) * interpolatedTime);
                view.setLayoutParams(params);
            }
        };
        animation.setDuration(view.getResources().getInteger(animationDuration));
        view.startAnimation(animation);
    }

    /** Shows a popup menu at the view with one item per string id; a pick reports its id. */
    public static void showPopupMenu(View anchor, Activity activity, int[] itemIds, final MenuCallback callback) {
        PopupMenu popup = new PopupMenu(activity, anchor);
        Menu menu = popup.getMenu();
        for (int i = 0; i < itemIds.length; i++) {
            menu.add(Menu.NONE, itemIds[i], i, itemIds[i]);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                callback.onMenuItemSelected(item.getItemId());
                return true;
            }
        });
        popup.show();
    }

    // ---------------------------------------------------------------- urls and intents

    /** The URL info for a link: its spec as key and a shorter display form as label. */
    public static ItemSpec2 toItemSpec(GURL url) {
        String spec = url.spec();
        String label = spec;
        if (label.startsWith("http://")) {
            label = label.substring("http://".length());
        }
        // A bare host shows without its root slash, e.g. "example.com/".
        int slash = label.indexOf('/');
        if (slash >= 0 && slash == label.length() - 1) {
            label = label.substring(0, slash);
        }
        return new ItemSpec2(spec, label, null);
    }

    public static ItemSpec2 createUrlInfo(GURL url) {
        return toItemSpec(url);
    }

    /**
     * The URL for an edited label: the original URL when the label is unchanged, else the label
     * itself, with http:// added when it has no scheme.
     */
    public static GURL toUrl(String label, ItemSpec2 original) {
        if (original != null && original.key != null && TextUtils.equals(label, original.label)) {
            return new GURL(original.key);
        }
        GURL url = new GURL(label);
        if (!url.is_valid() && TextUtils.isEmpty(Uri.parse(label).getScheme())) {
            url = new GURL("http://" + label);
        }
        return url;
    }

    public static GURL resolveUrl(String label, ItemSpec2 original) {
        return toUrl(label, original);
    }

    /** Opens the URL in another app that views it. */
    public static void openExternal(String url) {
        Context context = AppServices.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logWarning(TAG, "No activity for " + url);
        }
    }

    /** Opens the app store page of the package, or its web page when no store app is there. */
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            LoadRequestBuilder request = LoadRequest.builder("https://play.google.com/store/apps/details?id=" + packageName);
            request.asNewTab().submit();
        }
    }

    /**
     * Loads the URL in the browser.
     *
     * @param replace whether the load replaces the current history entry
     * @param newTab  whether it opens in a new tab
     * @param type    the AnimationType of the load
     * @param mode    the window mode of a new tab
     */
    public static void openUrl(Activity activity, String url, boolean replace, boolean newTab, int type, WindowMode mode) {
        LoadRequestBuilder request = LoadRequest.builder(url);
        request.replace = replace;
        request.type = type;
        request.scope = mode;
        if (newTab) {
            request.asNewTab();
        }
        request.submit();
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppServices.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** A downloadable file's URL, judged by its path's extension. */
    public static boolean isDownloadUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        String[] extensions = {".apk", ".zip", ".rar", ".7z", ".gz", ".tar", ".exe", ".mp3", ".mp4", ".3gp", ".pdf", ".jar", ".jad"};
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- system

    public static long availableBytes(StatFs fs) {
        return fs.getAvailableBytes();
    }

    /** The device's preferred ABI, e.g. "arm64-v8a". */
    public static String abi() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    public static void setNativeCrash(boolean isNative) {
        nativeCrash = isNative;
    }

    public static OpSuggestionProvider createProvider(SuggestionSource source) {
        return new SuggestionProviderAdapter(source);
    }

    // ---------------------------------------------------------------- start page

    public static void setTabsEnabled(boolean enabled) {
        startPageTabsEnabled = enabled;
    }

    /** Whether the start page shows all its sections rather than the speed dial only. */
    public static boolean isExtraSectionEnabled() {
        return App.getSettings().getStartPageTabs() == StartPageTabs.ALL;
    }

    // ---------------------------------------------------------------- native library and setup

    /**
     * Points the loader at the app's library folders and makes the main library ready: at once
     * when the installer unpacked it, else by extracting it from the APK (and decompressing it
     * when it ships LZMA-compressed). Bit 8 is set once the library file is there; bit 65536
     * when it cannot be made.
     */
    public static void initNativeLibrary(final Context context, final NativeLibLoader loader) {
        ApplicationInfo info = context.getApplicationInfo();
        loader.sourceDir = info.nativeLibraryDir != null
                ? new File(info.nativeLibraryDir) : new File(info.dataDir, "lib");
        loader.targetDir = context.getDir("lib", Context.MODE_PRIVATE);
        if (new File(loader.sourceDir, NativeLibLoader.getMainLibName()).exists()) {
            onLibraryExtracted();
            return;
        }
        final String apkPath = info.sourceDir;
        post(new Runnable() {
            @Override
            public void run() {
                boolean extracted;
                loader.extracting.set(true);
                try {
                    loader.extractApk(apkPath);
                    extracted = true;
                } catch (IOException | RuntimeException e) {
                    logError(TAG, "Extracting the native library failed", e);
                    extracted = false;
                } finally {
                    loader.extracting.set(false);
                }
                final boolean ok = extracted;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            onLibraryExtractionFailed();
                        } else if (loader.isLzmaCompressed() && !loader.getMainLibFile().exists()) {
                            new LzmaDecompressTask(new ContextHolder(context), loader.libPath,
                                    loader.getMainLibFile(), new DecompressCallback()).execute();
                        } else {
                            onLibraryExtracted();
                        }
                    }
                });
            }
        });
    }

    /** The native library file is in place: the load task (bit 8) may run. */
    public static void onLibraryExtracted() {
        Scheduler.signal(8);
    }

    /** The native library could not be made: startup fails (bit 65536). */
    public static void onLibraryExtractionFailed() {
        Scheduler.signal(65536);
    }

    /** The crash collector's address, a setting (string crash_url) that points at this machine. */
    public static String getCrashUrl() {
        return AppServices.getContext().getString(R.string.crash_url);
    }

    /** Set by runSetup: the data of an earlier installation waits for the user's import choice. */
    private static boolean importOffered;

    /** A fresh install needs setup when an earlier installation left its data behind. */
    public static boolean needsSetup(Context context) {
        return context.getDatabasePath(LEGACY_DATABASE).exists();
    }

    /** Starts setup: the upgrade screen offers the import, and its answer sets bit 16. */
    public static void runSetup() {
        importOffered = true;
    }

    public static boolean shouldOfferImport(Context context) {
        return importOffered && needsSetup(context);
    }

    /** The user takes the earlier data: every kind is marked for import, and setup is done. */
    public static void acceptImport() {
        importOffered = false;
        Dimens.markAllPending();
        Scheduler.signal(16);
    }

    /** The user leaves the earlier data: nothing is imported, and setup is done. */
    public static void declineImport() {
        importOffered = false;
        Scheduler.signal(16);
    }

    private static final String LEGACY_DATABASE = "operamini.db";

    // ---------------------------------------------------------------- start intents

    /** Extra that marks an intent whose URL has been opened, so it is not opened again. */
    static final String EXTRA_HANDLED = "com.opera.android.extra.HANDLED";

    /** Notes the URL the launcher was started for, so a crash report names it. */
    public static void processIntent(Intent intent) {
        if (intent != null && intent.getDataString() != null) {
            com.opera.android.crashhandler.CrashExtrasProvider.setCurrentUrl(intent.getDataString());
        }
    }

    /** Marks the start intent as handled once its URL is open in a tab. */
    public static void reportStartIntent(Intent intent) {
        intent.putExtra(EXTRA_HANDLED, true);
    }

    /** An intent already handled (see reportStartIntent) needs nothing more. */
    public static boolean isSpecialIntent(Intent intent) {
        return IntentUtils.isAlreadyHandled(intent);
    }

    /** The engine new tabs use. */
    public static RenderMode defaultRenderMode() {
        return RenderMode.OBML;
    }

    /** A page's alert (BrowserTab.showDialog); option is not used. */
    public static DialogProvider createConfirmDialog(TextCallback callback, boolean option, String title, String message) {
        return new JsDialog(callback, title, message, false, null);
    }

    /** A page's prompt with a text field holding defaultText (BrowserTab.showDialogFull). */
    public static DialogProvider createConfirmDialog(TextCallback callback, boolean option, String title, String message, String defaultText) {
        return new JsDialog(callback, title, message, true, defaultText != null ? defaultText : "");
    }

    /** A page's confirm (BrowserTab.showPrompt). */
    public static DialogProvider createPromptDialog(TextCallback callback, boolean option, String title, String message) {
        return new JsDialog(callback, title, message, true, null);
    }

    /** The tabs an earlier installation left, read by BookmarkReader; SessionRestorer imports them. */
    private static TabStateStore savedSession;

    public static synchronized TabStateStore getSavedSession() {
        if (savedSession == null) {
            savedSession = new TabStateStore();
        }
        return savedSession;
    }
    /** Extra data the OBML engine takes with a tap; none is sent. */
    public static String getTapData() {
        return "";
    }

    // Bookmarks.

    /**
     * The node with the id among the folder's children, and with recursive also their
     * descendants; null when there is none.
     */
    public static BookmarkNode2 findNode(long id, BookmarkFolder root, boolean recursive) {
        for (Object child : root.getChildren()) {
            BookmarkNode2 node = (BookmarkNode2) child;
            if (node.getId() == id) {
                return node;
            }
            if (recursive && node instanceof BookmarkFolder) {
                BookmarkNode2 found = findNode(id, (BookmarkFolder) node, true);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static SharedPreferences bookmarkPrefs() {
        return AppServices.getPreferences(PrefFile.BOOKMARKS);
    }

    /** Stores the defaults of the bookmark screens on first use. */
    public static void initBookmarks(Context context) {
        SharedPreferences prefs = bookmarkPrefs();
        if (!prefs.contains("bm_bar_visible")) {
            prefs.edit().putBoolean("bm_bar_visible", true).apply();
        }
    }

    /** Whether the bookmark bar shows as a header in the bookmark list. */
    public static boolean isBarVisible() {
        return bookmarkPrefs().getBoolean("bm_bar_visible", true);
    }

    public static void setBarVisible(boolean visible) {
        bookmarkPrefs().edit().putBoolean("bm_bar_visible", visible).apply();
    }

    /** After many changes: the bar header is shown but the bar has become empty. */
    public static boolean needsRefresh(BookmarkManager manager) {
        return isBarVisible() && manager.getBookmarkBar().getChildCount() == 0;
    }

    /** Whether the manager still waits for sync to hand it the bookmark model. */
    public static boolean hasPendingSync(BookmarkManager manager) {
        return manager.syncObserver != null;
    }

    public static String getFolderTitle(BookmarkFolder folder, android.content.res.Resources res) {
        return folder.isBookmarkBar() ? res.getString(R.string.bookmark_bar_title) : folder.getTitle();
    }

    /** The bookmark bar holds what sync brings from other devices; it gets no sync button. */
    public static boolean hidesActionButton(BookmarkNode2 folder) {
        return folder instanceof BookmarkFolder && ((BookmarkFolder) folder).isBookmarkBar();
    }

    /** Shows whether sync is on in the bookmark screen's sync button. */
    public static void updateActionIcon(ImageView view, boolean highlighted) {
        view.setImageResource(SyncManager.isSyncReady() ? R.drawable.sync_icon_on : R.drawable.sync_icon_off);
        view.setSelected(highlighted);
    }

    /**
     * The sync button of a screen (tag, e.g. "bm") was tapped: opens the account screen when sync
     * is on, else the sync introduction.
     */
    public static void onActionClicked(String tag) {
        android.support.v4.app.Fragment fragment = SyncManager.isSyncReady()
                ? (android.support.v4.app.Fragment) SyncDisconnectFragment.newInstance(tag)
                : (android.support.v4.app.Fragment) SyncLinkFragment.newInstance(tag);
        EventBus.post(new OpenEvent(fragment, tag, false));
    }

    /** A list entry for each node. */
    public static java.util.List toListEntries(java.util.List nodes) {
        java.util.List entries = new java.util.ArrayList(nodes.size());
        for (Object node : nodes) {
            entries.add(BookmarkListEntry.create((BookmarkNode2) node));
        }
        return entries;
    }

    /** Whether the folder shows as a header in the bookmark list (the bookmark bar). */
    public static boolean isHeaderFolder(BookmarkFolder folder) {
        return folder != null && folder.isBookmarkBar();
    }

    public static boolean isHeaderNode(BookmarkNode2 node) {
        BookmarkManager manager = (BookmarkManager) AppServices.getSpeedDialStore();
        return node.isFolder() && node.getId() == manager.getBookmarkBar().getId();
    }

    // Synced tabs.

    /** The sessions of the other devices, or null while sync is off. */
    public static com.opera.android.sync.SyncedSession[] getSyncedSessions() {
        return SyncManager.isSyncReady() ? SyncManager.getSessions() : null;
    }

    /** The tabs of all windows of the session. */
    public static com.opera.android.sync.SyncedSessionTab[] getTabs(com.opera.android.sync.SyncedSession session) {
        java.util.List tabs = new java.util.ArrayList();
        com.opera.android.sync.SyncedSessionWindow[] windows =
                com.opera.android.sync.SyncedSession.nativeGetSessionWindows(session.sessionId);
        if (windows != null) {
            for (com.opera.android.sync.SyncedSessionWindow window : windows) {
                com.opera.android.sync.SyncedSessionTab[] windowTabs =
                        com.opera.android.sync.SyncedSessionWindow.nativeGetWindowTabs(session.sessionId, window.windowId);
                if (windowTabs != null) {
                    tabs.addAll(java.util.Arrays.asList(windowTabs));
                }
            }
        }
        return (com.opera.android.sync.SyncedSessionTab[]) tabs.toArray(
                new com.opera.android.sync.SyncedSessionTab[tabs.size()]);
    }

    // Records of the old record store (RmsStore). A record is its data, then its key
    // written as modified UTF-8 (two length bytes first), then the data length as four bytes.

    /** The store name of the store code in the old database. */
    public static String getStoreName(int storeCode) {
        return "store" + storeCode;
    }

    /** The key of a record: the store code as a character, then the label. */
    public static String getRecordKey(int storeCode, String label) {
        return (char) storeCode + label;
    }

    public static boolean hasRecordKey(byte[] record) {
        if (record == null || record.length < 6) {
            return false;
        }
        int dataLength = getDataLength(record);
        return dataLength >= 0 && dataLength + 2 <= record.length - 4;
    }

    public static int getDataLength(byte[] record) {
        int n = record.length;
        return ((record[n - 4] & 0xff) << 24) | ((record[n - 3] & 0xff) << 16)
                | ((record[n - 2] & 0xff) << 8) | (record[n - 1] & 0xff);
    }

    public static String readRecordKey(byte[] record, int dataLength) {
        try {
            return new java.io.DataInputStream(new ByteArrayInputStream(record, dataLength,
                    record.length - 4 - dataLength)).readUTF();
        } catch (IOException e) {
            return null;
        }
    }

    /** Text the engine gives with HTML character references (&amp;amp; ...) as plain text; null gives "". */
    public static String decodeText(String text) {
        return text == null ? "" : android.text.Html.fromHtml(text, android.text.Html.FROM_HTML_MODE_LEGACY).toString();
    }

    /**
     * Fades the view out; at the end the listener gets the final value 0.
     */
    public static void animateOut(final View view, final IntValueListener listener) {
        final android.animation.ValueAnimator fade = android.animation.ValueAnimator.ofInt(255, 0);
        fade.setDuration(view.getResources().getInteger(animationDuration));
        fade.addUpdateListener(new android.animation.ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(android.animation.ValueAnimator animation) {
                view.setAlpha(((Integer) animation.getAnimatedValue()).intValue() / 255f);
            }
        });
        fade.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                view.setAlpha(1f);
                listener.onValue(fade, 0);
            }
        });
        fade.start();
    }

    /**
     * Whether the compression proxy cannot be used, which makes compression off by default. This
     * build has no proxy.
     */
    public static boolean isCompressionUnavailable() {
        return true;
    }

    // ---------------------------------------------------------------- tabs

    /** Whether the tab has history to go to: back when back is set, else forward. */
    public static boolean hasHistory(Tab tab, boolean back) {
        return tab != null && (back ? tab.canGoBack() : tab.canGoForward());
    }

    public static boolean canShowHistoryMenu(Tab tab, boolean back) {
        return hasHistory(tab, back);
    }

    /**
     * A popup at the anchor listing the tab's history back (nearest first) or forward; picking
     * an entry takes the tab there.
     */
    public static ActionMenuPopup createHistoryPopup(Context context, final Tab tab, boolean back, View anchor) {
        ActionMenuPopup popup = ActionMenuPopup.create(context, ResourceIds.listPopupLayout);
        popup.anchorTo(anchor);
        History history = tab.getHistory();
        int current = history.getCurrentIndex();
        java.util.List<View> items = new java.util.ArrayList<View>();
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(context);
        int step = back ? -1 : 1;
        for (int i = current + step; i >= 0 && i < history.size(); i += step) {
            NavigationEntry entry = history.get(i);
            android.widget.TextView item = (android.widget.TextView) inflater.inflate(
                    ResourceIds.listPopupItemLayout, popup.getItemContainer(), false);
            String title = entry.getTitle();
            item.setText(TextUtils.isEmpty(title) ? entry.getUrl() : title);
            item.setTag(Integer.valueOf(i - current));
            items.add(item);
        }
        popup.setItems(items);
        popup.setItemListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(Object offset) {
                if (offset instanceof Integer) {
                    tab.goToEntry((Integer) offset);
                }
            }
        });
        return popup;
    }

    public static ActionMenuPopup createHistoryPopupFromView(Context context, Tab tab, boolean back, View anchor) {
        return createHistoryPopup(context, tab, back, anchor);
    }

    /** Lets the activity's active tab be shared over NFC (Android Beam), where the device has it. */
    @SuppressWarnings("deprecation")
    public static void registerTabManager(Activity activity, TabManager tabManager) {
        android.nfc.NfcAdapter adapter = android.nfc.NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            try {
                adapter.setNdefPushMessageCallback(new NfcMessageProvider(tabManager), activity);
            } catch (RuntimeException e) {
                logWarning(TAG, "NFC sharing is not available: " + e.getMessage());
            }
        }
    }

    /**
     * Sets up what the browser activity's UI needs first: the search engines, the history and the
     * toolbar visibility.
     */
    public static void initialize(Activity activity) {
        SearchEngineRegistry.init(activity.getResources());
        // The history records the pages shown from now on (for the history suggestions).
        HistoryStore.getInstance();
        // The toolbars follow tab changes, scrolling and full screen from now on.
        ToolbarVisibilityManager.onStart();
    }

    /** The suggestion managers that have the app's own suggestion sources already. */
    private static final java.util.Set<com.opera.android.op.OpSuggestionManager> configuredManagers =
            java.util.Collections.newSetFromMap(new java.util.WeakHashMap<com.opera.android.op.OpSuggestionManager, Boolean>());

    /**
     * Gives the manager the app's own suggestion sources (history by word and by address prefix,
     * typed URLs, bookmarks, speed dial entries, the search engine's suggestions and "search for
     * URL"), each under its SuggestionType name; a manager gets them once.
     */
    public static synchronized void configureSuggestions(com.opera.android.op.OpSuggestionManager manager) {
        if (manager == null || !configuredManagers.add(manager)) {
            return;
        }
        manager.AddProvider(createProvider(new HistorySuggestionProvider()), SuggestionType.HISTORY.toString());
        manager.AddProvider(createProvider(new RecentSuggestionProvider()), SuggestionType.HISTORY.toString());
        manager.AddProvider(createProvider(new TypedUrlSuggestionProvider()), SuggestionType.TYPED.toString());
        manager.AddProvider(BookmarkManager.getSuggestionProvider(), SuggestionType.BOOKMARK.toString());
        manager.AddProvider(createProvider(new BookmarkSuggestionProvider(AppServices.getBookmarksModel())), SuggestionType.FAVORITE.toString());
        manager.AddProvider(createProvider(new SuggestionQueryHandler(SearchEngineRegistry.getInstance())), SuggestionType.SEARCH_SUGGESTION.toString());
        manager.AddProvider(createProvider(new UrlSuggestionProvider()), SuggestionType.SEARCH_FOR_URL.toString());
    }

    /**
     * Whether the engine draws a page into a snapshot itself (FoldScroller's thumbnails); it does
     * on every system the app runs on.
     */
    public static boolean supportsSnapshots() {
        return true;
    }

    // Legacy tab import (UrlListReader).

    /**
     * The title with the string id titleId among the loaded strings, for a tab an earlier version
     * saved; null when there is none. The second argument is not used.
     */
    public static String getTitle(int titleId, int unused) {
        return StringResources.getCachedString(titleId);
    }
}
