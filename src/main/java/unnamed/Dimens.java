package unnamed;

import com.opera.android.mini.R;

/**
 * Dimensions and other resource ids under the names the code uses, set from R, with the checks
 * that go with them.
 */
public final class Dimens {

    // ---------------------------------------------------------------- screen metrics
    // Read from the display the first time they are needed; init() takes them from the activity.

    private static android.util.DisplayMetrics metrics;
    private static android.content.res.Configuration configuration;

    /** Takes the screen metrics and configuration from the activity's display. */
    public static synchronized void init(android.content.Context context, android.app.Activity activity) {
        android.util.DisplayMetrics activityMetrics = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(activityMetrics);
        metrics = activityMetrics;
        configuration = new android.content.res.Configuration(context.getResources().getConfiguration());
    }

    private static synchronized android.util.DisplayMetrics metrics() {
        if (metrics == null) {
            metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        }
        return metrics;
    }

    private static synchronized android.content.res.Configuration configuration() {
        if (configuration == null) {
            configuration = android.content.res.Resources.getSystem().getConfiguration();
        }
        return configuration;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    public static int getWidthPixels() {
        return metrics().widthPixels;
    }

    public static int getHeightPixels() {
        return metrics().heightPixels;
    }

    public static int getWidthPx() {
        return getWidthPixels();
    }

    public static int getHeightPx() {
        return getHeightPixels();
    }

    public static float getWidthDp() {
        return getWidthPixels() / getDensity();
    }

    public static float getHeightDp() {
        return getHeightPixels() / getDensity();
    }

    public static float screenWidthDp() {
        return getWidthDp();
    }

    public static float screenHeightDp() {
        return getHeightDp();
    }

    public static float getScreenWidthDp() {
        return getWidthDp();
    }

    public static float getScreenHeightDp() {
        return getHeightDp();
    }

    /** The screen diagonal in inches, from the pixel counts and the physical dpi. */
    public static float getDiagonalInches() {
        android.util.DisplayMetrics m = metrics();
        double width = m.widthPixels / (double) m.xdpi;
        double height = m.heightPixels / (double) m.ydpi;
        return (float) Math.sqrt(width * width + height * height);
    }

    /** A tablet has a smallest width of 600 dp or more. */
    public static boolean isTablet() {
        return Math.min(getWidthDp(), getHeightDp()) >= 600;
    }

    /** A large screen is a tablet seen in landscape, or one of 720 dp or more in either side. */
    public static boolean isLargeScreen() {
        return isTablet() && (getWidthDp() > getHeightDp() || Math.min(getWidthDp(), getHeightDp()) >= 720);
    }

    /** A narrow screen is under 600 dp wide as it is held now. */
    public static boolean isNarrowScreen() {
        return getWidthDp() < 600;
    }

    /** Compact means a short screen: under 480 dp in the current height. */
    public static boolean isCompact() {
        return getHeightDp() < 480;
    }

    /** Small screens (under 320 dp on the short side) start in fullscreen. */
    public static boolean prefersFullscreen() {
        return Math.min(getWidthDp(), getHeightDp()) < 320;
    }

    /** Columns of the discover feed: 3 on large screens, 2 on tablets, else 1. */
    public static int getColumnCount() {
        return isLargeScreen() ? 3 : isTablet() ? 2 : 1;
    }

    /** Factor applied to the speed dial gutter in portrait. */
    public static float getPortraitSpacing() {
        return 1.0f;
    }

    /** Factor applied to the speed dial gutter in landscape. */
    public static float getLandscapeSpacing() {
        return 1.5f;
    }

    /** How far, in pixels, the pull spinner may be pulled: 64 dp. */
    public static float maxPullDistance() {
        return 64 * getDensity();
    }

    // ---------------------------------------------------------------- app data and imports

    private static final String IMPORT_PREFS = "imports";

    private static android.content.SharedPreferences importPrefs() {
        return AppServices.getContext().getSharedPreferences(IMPORT_PREFS, android.content.Context.MODE_PRIVATE);
    }

    /** Marks every kind of legacy data as waiting to be imported; UiUtils.acceptImport calls it. */
    public static void markAllPending() {
        android.content.SharedPreferences.Editor editor = importPrefs().edit();
        for (PageType type : PageType.values()) {
            editor.putBoolean("page_" + type.name(), true);
        }
        for (ImportType type : ImportType.values()) {
            editor.putBoolean("import_" + type.name(), true);
        }
        editor.apply();
    }

    /** Whether the legacy data of the page type waits for its page handler. */
    public static boolean isPending(PageType type) {
        return importPrefs().getBoolean("page_" + type.name(), false);
    }

    public static void clearPending(PageType type) {
        importPrefs().edit().remove("page_" + type.name()).apply();
    }

    /** Whether legacy data of the type waits to be imported at startup. */
    public static boolean needsImport(ImportType type) {
        return importPrefs().getBoolean("import_" + type.name(), false);
    }

    public static void markImported(ImportType type) {
        importPrefs().edit().remove("import_" + type.name()).apply();
    }

    /** Legacy (Bream) data is in use while any of it still waits to be imported. */
    public static boolean isBreamEnabled() {
        for (PageType type : PageType.values()) {
            if (isPending(type)) {
                return true;
            }
        }
        return false;
    }

    /** Writes the import state and the settings to disk now. */
    public static void flush() {
        importPrefs().edit().commit();
    }

    /** Whether the native side runs at low priority: true until the first activity has started. */
    public static boolean getAppData() {
        return !App.isInitialized();
    }

    /** The id of this app build, from its version code. */
    public static int appId() {
        android.content.Context context = AppServices.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** A restricted (low-memory) device gets no ads and no debug features. */
    public static boolean isRestricted() {
        android.app.ActivityManager manager = (android.app.ActivityManager)
                AppServices.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
    public static final int fastScrollThumb = R.drawable.fast_scroll_thumb;
    public static final int textInputPadding = R.dimen.text_input_padding;
    public static final int textInputMinWidth = R.dimen.text_input_min_width;
    public static final int textInputMinTextSize = R.dimen.text_input_min_text_size;
    public static final int dialogWidthPadding = R.dimen.dialog_width_padding;
    public static final int tab_touch_slop = R.dimen.tab_touch_slop;
    public static final int tab_border = R.dimen.tab_border;
    public static final int tab_bottom_border = R.dimen.tab_bottom_border;
    public static final int tab_padding_top = R.dimen.tab_padding_top;
    public static final int appLayoutAutoIcon = R.drawable.app_layout_auto;
    public static final int tab_close_size = R.dimen.tab_close_size;
    public static final int appLayoutPhoneIcon = R.drawable.app_layout_phone;
    public static final int appLayoutTabletIcon = R.drawable.app_layout_tablet;
    public static final int pushContentImageSize = R.dimen.push_content_image_size;
    public static final int tab_close_margin = R.dimen.tab_close_margin;
    public static final int tab_strip_height = R.dimen.tab_strip_height;
    public static final int tab_strip_height_compact = R.dimen.tab_strip_height_compact;
    public static final int tab_strip_button_padding = R.dimen.tab_strip_button_padding;
    public static final int bottom_bar_height = R.dimen.bottom_bar_height;
    public static final int bottom_bar_height_landscape = R.dimen.bottom_bar_height_landscape;
    public static final int tabCloseIcon = R.drawable.tab_close;
    public static final int ENTRY_TEXT_SIZE = R.dimen.entry_text_size;
    public static final int GRID_EDGE_PADDING = R.dimen.grid_edge_padding;
    public static final int GRID_ITEM_PADDING = R.dimen.grid_item_padding;
    public static final int GRID_MARGIN_LEFT = R.dimen.grid_margin_left;
    public static final int GRID_MARGIN_RIGHT = R.dimen.grid_margin_right;
    public static final int PIXEL_OFFSET = R.dimen.discover_pixel_offset;
    public static final int RAW_CACHE_FILE = R.raw.discover_cache;
    public static final int actionSize = R.dimen.toolbar_action_size;
    public static final int bottomInset = R.dimen.discover_bottom_inset;
    public static final int cardSpacing = R.dimen.discover_card_spacing;
    public static final int favorite_icon_fallback = R.drawable.favorite_default_icon;
    public static final int favorite_title_text_size = R.dimen.favorite_title_text_size;
    public static final int folder_button_bar_margin = R.dimen.folder_button_bar_margin;
    public static final int loadingViewHeight = R.dimen.discover_loading_height;
    public static final int separatorInset = R.dimen.discover_separator_inset;
    public static final int separatorPadding = R.dimen.discover_separator_padding;
    public static final int synced_tab_icon_size = R.dimen.synced_tab_icon_size;
    public static final int tab_strip_text_size = R.dimen.tab_strip_text_size;
    public static final int tab_strip_text_spacing = R.dimen.tab_strip_text_spacing;
    public static final int actionBarHeight = R.dimen.action_bar_height;
    public static final int contentTopPadding = R.dimen.content_top_padding;
    public static final int popupMenuOffset = R.dimen.popup_menu_offset;
    public static final int progressBarHeight = R.dimen.progress_bar_height;
    public static final int splashExtendedHeight = R.dimen.splash_extended_height;
    public static final int splashHeight = R.dimen.splash_height;
    public static final int tabBarHeight = R.dimen.tab_bar_height;
    public static final int splashAlternativeBackground = R.drawable.splash_alternative_background;
    public static final int ae = R.dimen.omnibar_dropdown_icon_size;
    public static final int aq = R.dimen.omnibar_dropdown_icon_inset;
    public static final int menuButtonOffset = R.dimen.omnibar_menu_button_offset;
    public static final int menuItemHeight = R.dimen.menu_item_height;
    public static final int menuItemMinHeight = R.dimen.menu_item_min_height;
    public static final int omnibar_button_spacing = R.dimen.omnibar_button_spacing;
    public static final int omnibar_button_width = R.dimen.omnibar_button_width;
    public static final int omnibar_padding = R.dimen.omnibar_padding;
    public static final int pullSpinnerDiameter = R.dimen.pull_spinner_diameter;
    public static final int search_engine_icon_size = R.dimen.search_engine_icon_size;
    public static final int search_engine_swipe_threshold = R.dimen.search_engine_swipe_threshold;
    public static final int topToolbarHeight = R.dimen.top_toolbar_height;
    public static final int top_toolbar_extra_height = R.dimen.top_toolbar_extra_height;
    public static final int action_bar_background = R.drawable.action_bar_background;
    public static final int bl = R.drawable.omnibar_dropdown;
    public static final int bm = R.drawable.omnibar_dropdown_pressed;
    public static final int menuBackgroundBottom = R.drawable.menu_background_bottom;
    public static final int menuBackgroundBottomRtl = R.drawable.menu_background_bottom_rtl;
    public static final int menuBackgroundTop = R.drawable.menu_background_top;
    public static final int menuBackgroundTopRtl = R.drawable.menu_background_top_rtl;
    public static final int menu_button_background = R.drawable.menu_button_background;
    public static final int menu_icon = R.drawable.ic_menu;
    public static final int menu_icon_night = R.drawable.ic_menu_night;
    public static final int flingThreshold = R.dimen.fling_threshold;
    public static final int scroll_edge_size = R.dimen.scroll_edge_size;
    public static final int top_toolbar_height = R.dimen.top_toolbar_height;
    public static final int selectionScrollMargin = R.dimen.selection_scroll_margin;
}
