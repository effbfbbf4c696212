/*
 * Keeps the app's settings in SharedPreferences, with a Bundle of defaults that each getter falls
 * back to when a key is absent. initialize must run first: it opens the preferences, fills the
 * defaults, migrates older settings versions, counts the session and makes sure an installation id
 * exists. Writers store through a fresh editor and post a NamedKey event on the bus when the value
 * changed, which the settings screens react to. Many options are stored as indexes into their
 * type's values(), so the stored numbers are the option constants minus one; string sets are
 * serialized into single string entries.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public class SettingsManager {

   private static String logTag = "SettingsManager";
   /**
    * Current settings schema version; initialize writes it and migrates stored settings from any
    * lower version.
    */
   private static int settingsVersion = 4;
   /**
    * Fallback values by key; a key missing from this bundle reads as 0 for numbers and "" for
    * strings.
    */
   Bundle defaults;
   SharedPreferences preferences;
   /**
    * Copy of the stored version_code, taken during initialize.
    */
   public int versionCode;
   /**
    * How many times initialize has run, this start included; read by the crash reporter.
    */
   public int sessionCount;


   /**
    * Java's remainder keeps the sign of the dividend: 1234567 gives 234567, and -1234567 gives
    * -234567.
    */
   public static int modulo1000000(int number) {
      return number % 1000000;
   }

   /**
    * Returns null when the key is absent or empty, or when deserialization fails (after logging
    * the error), so that getStringSet falls back to the defaults.
    */
   private static Set readStringSet(SharedPreferences preferences, String key) {
      Set set = null;

      try {
         String input = preferences.getString(key, "");
         String value = input;
         if(input.length() > 0) {
            set = (Set)UiUtils.deserialize(value);
         }
      } catch (IOException ex) {
         UiUtils.logError(logTag, ex.getMessage());
      } catch (ClassNotFoundException ex) {
         UiUtils.logError(logTag, ex.getMessage());
      }
      return set;
   }

   protected static boolean isSmallScreen()
   {
      boolean small;
      // The smaller screen side decides: 180 by 320 dp counts as small, while 201 by 320 does not.
      if(Math.min(Dimens.screenWidthDp(), Dimens.screenHeightDp()) <= 200.0F) {
         small = true;
      } else {
         small = false;
      }

      return small;
   }

   /**
    * Only "app_layout" has entries, three of them in auto, phone, tablet order; any other key
    * gives an empty array, and a null key throws.
    */
   public static int[] getAppLayoutSummaryIds(String key) {
      int[] ids;
      if(key.equals("app_layout")) {
         ids = new int[]{Dimens.appLayoutAutoIcon, Dimens.appLayoutPhoneIcon, Dimens.appLayoutTabletIcon};
      } else {
         ids = new int[0];
      }

      return ids;
   }

   /**
    * Same rule as getAppLayoutSummaryIds, but returning the description strings.
    */
   public static int[] getAppLayoutTitleIds(String key) {
      int[] ids;
      if(key.equals("app_layout")) {
         ids = new int[]{StringIds.appLayoutAutoDescription, StringIds.appLayoutPhoneDescription, StringIds.appLayoutTabletDescription};
      } else {
         ids = new int[0];
      }

      return ids;
   }


   /**
    * Each call opens a new editor, so each write is applied on its own.
    */
   private Editor getEditor() {
      return this.preferences.edit();
   }

   public final void initialize() {
      this.preferences = AppServices.getPreferences(PrefFile.SETTINGS);
      // Defaults are filled before any read, since the migration and session count below already
      // read through getInt and getTextSize.
      this.defaults = new Bundle();
      this.defaults.putInt("eula_accepted", 0);
      this.defaults.putInt("version_code", 0);
      Bundle layoutBundle = this.defaults;
      int appLayout;
      if(Dimens.isTablet()) {
         appLayout = AppLayout.TABLET;
      } else {
         appLayout = AppLayout.PHONE;
      }

      byte layoutOffset = 1;
      // Enum-like options are stored minus one, which is the index getAppLayout reads back from
      // AppLayout.values().
      layoutBundle.putInt("app_layout", appLayout - layoutOffset);
      Bundle compressionBundle = this.defaults;
      short compression;
      if(UiUtils.isCompressionUnavailable()) {
         compression = 0;
      } else {
         compression = 1;
      }

      // Compression defaults to on unless UiUtils reports it as unavailable.
      compressionBundle.putInt("compression", compression);
      this.defaults.putInt("accept_cookies", CookiePolicy.DEFAULT - 1);
      byte geolocationDefault = 1;
      this.defaults.putInt("geolocation", geolocationDefault);
      byte javascriptDefault = 1;
      this.defaults.putInt("javascript", javascriptDefault);
      // Image mode is stored as an ordinal, so HIGH is stored as 3 even though its own value field
      // is 4.
      int imageMode = ImageMode.HIGH.ordinal();
      this.defaults.putInt("image_mode", imageMode);
      this.defaults.putInt("user_agent", UserAgent.DEFAULT - 1);
      byte blockPopupsDefault = 1;
      this.defaults.putInt("block_popups", blockPopupsDefault);
      int tabDisposition = TabDisposition.DEFAULT;
      byte tabDispositionOffset = 1;
      this.defaults.putInt("tab_disposition", tabDisposition - tabDispositionOffset);
      this.defaults.putString("install_referrer", "");
      byte textWrapDefault = 1;
      this.defaults.putInt("text_wrap", textWrapDefault);
      // A null array makes getStringSet fall back to an empty set.
      this.defaults.putStringArray("geolocation_allow_list", null);
      this.defaults.putStringArray("geolocation_deny_list", null);
      this.defaults.putStringArray("user_media_allow_list", null);
      this.defaults.putStringArray("user_media_deny_list", null);
      this.defaults.putStringArray("discover_removed_category_list", null);
      this.defaults.putString("discover_selected_category", "top");
      this.defaults.putString("discover_selected_country", "");
      this.defaults.putString("discover_selected_language", "");
      this.defaults.putString("installation_id", "");
      this.defaults.putInt("push_content_succeeded", 0);
      this.defaults.putInt("downloads_disposition", DownloadsDisposition.DEFAULT - 1);
      this.defaults.putString("downloads_location", TextFileWriter.getDefaultDirectory().getAbsolutePath());
      this.defaults.putString("turbo_client_id", "");
      this.defaults.putLong("turbo_compressed_bytes", 0L);
      this.defaults.putLong("turbo_uncompressed_bytes", 0L);
      int textSize = TextSize.MEDIUM.ordinal();
      this.defaults.putInt("obml_text_size", textSize);
      this.defaults.putInt("obml_single_column_view", 0);
      byte protocolDefault = 1;
      this.defaults.putInt("obml_protocol", protocolDefault);
      Bundle fullscreenBundle = this.defaults;
      int fullscreen;
      if(Dimens.prefersFullscreen()) {
         fullscreen = FullscreenMode.ON;
      } else {
         fullscreen = FullscreenMode.OFF;
      }

      byte fullscreenOffset = 1;
      fullscreenBundle.putInt("fullscreen", fullscreen - fullscreenOffset);
      this.defaults.putInt("start_page_tabs", StartPageTabs.DEFAULT - 1);
      this.defaults.putStringArray("data_savings_history", null);
      this.defaults.putString("branding", "");
      byte usageStatisticsDefault = 1;
      this.defaults.putInt("ga_usage_statistics", usageStatisticsDefault);
      this.defaults.putInt("feeds", FeedsMode.FEEDS_ON - 1);
      this.defaults.putInt("install_beta_dialog_shown", 0);
      // A missing version reads as 0, so a fresh install also passes through this block.
      int storedVersion = this.preferences.getInt("settings_version_key", 0);
      if(storedVersion != settingsVersion) {
         Editor editor = this.getEditor();
         int currentVersion = settingsVersion;
         editor.putInt("settings_version_key", currentVersion);
         UiUtils.applyChanges(editor);
         // Settings from before version 4 lose a stored small text size on small screens
         if(storedVersion < 4 && isSmallScreen() && this.hasSetting("obml_text_size") && this.getTextSize() == TextSize.SMALL) {
            // Removing the key makes getTextSize fall back to the MEDIUM default.
            editor = this.getEditor();
            editor.remove("obml_text_size");
            UiUtils.applyChanges(editor);
         }
      }

      int storedVersionCode = this.getInt("version_code");
      this.versionCode = storedVersionCode;
      // session_count has no default, so it reads as 0 and the first run stores 1.
      this.sessionCount = this.getInt("session_count") + 1;
      Editor sessionEditor = this.getEditor();
      sessionEditor.putInt("session_count", this.sessionCount);
      UiUtils.applyChanges(sessionEditor);
      String installationId = this.getString("installation_id");
      // An empty id, which is the default, gets a fresh one; putString stores it and posts the
      // change.
      if(TextUtils.isEmpty(installationId)) {
         this.generateInstallationId();
      }

      Scheduler.signal(2);
   }

   public final void setImageMode(ImageMode mode) {
      int ordinal = mode.ordinal();
      this.putInt2("image_mode", ordinal);
   }

   /**
    * The old value is read with defaults applied before writing, so the event fires only on a real
    * change: writing 1 to an unset "javascript" stores 1 but posts nothing, because the default is
    * already 1.
    */
   public final void putInt2(String key, int value) {
      int oldValue = this.getInt(key);
      Editor editor = this.getEditor();
      editor.putInt(key, value);
      UiUtils.applyChanges(editor);
      if(value != oldValue) {
         NamedKey event = new NamedKey(key);
         EventBus.post(event);
      }

   }

   public final void putString(String key, String value) {
      String oldValue = this.getString(key);
      Editor editor = this.getEditor();
      editor.putString(key, value);
      UiUtils.applyChanges(editor);
      // Posts when the values differ, treating null as different from any non-null old value.
      if(value == null && value != oldValue || value != null && !value.equals(oldValue)) {
         NamedKey event = new NamedKey(key);
         EventBus.post(event);
      }
   }

   /**
    * Always posts NamedKey, even when the set is unchanged; if serialization throws, the key keeps
    * its old value but the event is still posted.
    */
   public final void putStringSet(String key, Set value) {
      Editor editor = this.getEditor();

      try {
         String serialized = UiUtils.serialize(value);
         editor.putString(key, serialized);
      } catch (IOException ex) {
         UiUtils.logError(logTag, ex.getMessage());
      }

      UiUtils.applyChanges(editor);
      NamedKey event = new NamedKey(key);
      EventBus.post(event);
   }

   /**
    * Booleans are stored as the ints 1 and 0 through putInt2, so getBoolean reads them back and
    * events fire only on change.
    */
   public final void putBoolean(String key, boolean value) {
      byte intValue;
      if(value) {
         intValue = 1;
      } else {
         intValue = 0;
      }

      this.putInt2(key, intValue);
   }

   public final boolean isUpgraded(Context context) {
      boolean flag;
      // A fresh install (version_code 0) never counts as upgraded; otherwise any mismatch with the
      // installed versionCode counts, including a downgrade.
      if(!this.isFreshInstall() && this.getInt("version_code") != AndroidEnv.getCurrentPackageInfo(context).versionCode) {
         flag = true;
      } else {
         flag = false;
      }

      return flag;
   }

   /**
    * Option labels per key: four for image mode, two each for tab and downloads disposition, three
    * each for app layout and fullscreen; any other key gives an empty array.
    */
   public int[] getOptionIds(String key) {
      int[] optionIds;
      if(key.equals("image_mode")) {
         optionIds = new int[]{StringIds.imageModeNone, StringIds.imageModeLow, StringIds.imageModeMedium, StringIds.imageModeHigh};
      }
      else if(key.equals("tab_disposition")) {
         optionIds = new int[]{StringIds.tabDispositionForeground, StringIds.tabDispositionBackground};
      }
      else if(key.equals("app_layout")) {
         optionIds = new int[]{StringIds.appLayoutAuto, StringIds.appLayoutPhone, StringIds.appLayoutTablet};
      }
      else if(key.equals("downloads_disposition")) {
         optionIds = new int[]{StringIds.downloadsAsk, StringIds.downloadsAutomatic};
      }
      else if(key.equals("fullscreen")) {
         optionIds = new int[]{StringIds.fullscreenAuto, StringIds.fullscreenOn, StringIds.fullscreenOff};
      }
      else {
         optionIds = new int[0];
      }

      return optionIds;
   }

   /**
    * Stores empty sets instead of removing the keys, so getStringSet then returns an empty set
    * rather than the defaults; each list posts its own event.
    */
   final void clearAllowDenyLists(String allowListKey, String denyListKey) {
      putStringSet(allowListKey, new HashSet());
      putStringSet(denyListKey, new HashSet());
   }

   public int[] getSummaryIds(String key) {
      // Unlike the other id lookups, this returns null rather than an empty array.
      return null;
   }

   public final String generateInstallationId() {
      Random random = new Random();
      // XOR with 0 leaves the random int unchanged; the id uses its low 24 bits as three hex
      // pairs, so 0x12ab34cd gives "ab 34 cd".
      int randomValue = 0 ^ random.nextInt() ^ 0;
      String value = String.format(Locale.US, "%02x %02x %02x", new Integer[] {Integer.valueOf(255 & randomValue >> 16), Integer.valueOf(255 & randomValue >> 8), Integer.valueOf(randomValue & 255)});
      putString("installation_id", value);
      return value;
   }

   public final boolean hasSetting(String key) {
      return this.preferences.contains(key);
   }

   public final boolean isFeedsDisabled() {
      boolean flag;
      // Feeds are off only when the stored value is 0 (FEEDS_OFF minus one); the default of 1
      // means on.
      if (getInt("feeds") == FeedsMode.FEEDS_OFF - 1) {
         flag = true;
      } else {
         flag = false;
      }

      return flag;
   }

   public final boolean getBoolean(String key) {
      // Any non-zero stored value counts as true.
      return this.getInt(key) != 0;
   }

   public final int getInt(String key) {
      // Absent keys take their default from the bundle, or 0 when the bundle has no entry.
      int defaultValue = this.defaults.getInt(key, 0);
      return this.preferences.getInt(key, defaultValue);
   }

   public final ImageMode getImageMode() {
      int imageMode = this.getInt("image_mode");
      // The stored ordinal indexes values(), so only 0 to 4 are valid.
      return ImageMode.values()[imageMode];
   }

   public final long getLong(String key) {
      long defaultValue = this.defaults.getLong(key, 0);
      return this.preferences.getLong(key, defaultValue);
   }

   /**
    * Same ordinal lookup as getImageMode; the default is MEDIUM.
    */
   public final TextSize getTextSize() {
      int textSize = getInt("obml_text_size");
      return TextSize.values()[textSize];
   }

   public final int getStartPageTabs() {
      // Stored as StartPageTabs.DEFAULT minus one and read back as an index.
      int tabs = this.getInt("start_page_tabs");
      return StartPageTabs.values()[tabs];
   }

   /**
    * Writes 0, and posts NamedKey only if the value was non-zero before.
    */
   public final void resetLong(String key) {
      long oldValue = this.getLong(key);
      Editor editor = this.getEditor();
      editor.putLong(key, 0);
      UiUtils.applyChanges(editor);
      if(0 != oldValue) {
         NamedKey event = new NamedKey(key);
         EventBus.post(event);
      }

   }

   public final int getTabDisposition() {
      int tabDisposition = getInt("tab_disposition");
      return TabDisposition.values()[tabDisposition];
   }

   public final String getString(String key) {
      // A missing or null default becomes "", so absent keys read as an empty string.
      String defaultValue = this.defaults.getString(key);
      if(defaultValue == null) {
         defaultValue = "";
      }
      return this.preferences.getString(key, defaultValue);
   }

   /**
    * Reads the stored serialized set; if there is none, builds a new set from the default array,
    * which is empty when that default is null.
    */
   public final Set getStringSet(String key) {
      Set allowList = readStringSet(this.preferences, key);
      if(allowList == null) {
         String[] arr = this.defaults.getStringArray(key);
         allowList = new HashSet<>();
         if(arr != null) {
            for (String item : arr) {
               allowList.add(item);
            }
         }
      }
      return allowList;
   }

   public final boolean isTabletLayout() {
      return this.getAppLayout() == AppLayout.TABLET;
   }

   public final boolean isTabletLayoutActive() {
      // The tablet layout counts as active only when the screen is not narrow; isTabBarVisible and
      // the other layout queries below build on this.
      boolean isTabletLayout = this.isTabletLayout() && !Dimens.isNarrowScreen();
      return isTabletLayout;
   }

   public final int getAppLayout() {
      int appLayout = getInt("app_layout");
      return AppLayout.values()[appLayout];
   }

   public final int getFullscreen() {
      int fullscreen = getInt("fullscreen");
      return FullscreenMode.values()[fullscreen];
   }

   public final String getUtmParameter(String param) {
      String value;
      try {
         // The referrer is URL-decoded and placed behind a dummy host and "?" so that Uri parses
         // it as a query: "utm_source%3Dstore%26utm_campaign%3Dspring" yields "store" for
         // utm_source; a missing parameter or any parse failure gives null.
         Uri uri = Uri.parse("fake.org/?" + URLDecoder.decode(this.getString("install_referrer"), "UTF-8"));
         value = uri.getQueryParameter(param);
      } catch (UnsupportedOperationException ex) {
         value = null;
      } catch (UnsupportedEncodingException ex) {
         value = null;
      } catch (IllegalArgumentException ex) {
         value = null;
      }

      return value;
   }

   public final boolean isPhoneLayout() {
      return this.getAppLayout() == AppLayout.PHONE;
   }

   public final String getCampaignParams() {
      String fallback = "";

      String params;
      try {
         String referrer = URLDecoder.decode(this.getString("install_referrer"), "UTF-8");
         // Renames the utm keys to their short forms by plain text replacement:
         // "utm_source=a&utm_medium=b" becomes "utmcsr=a&utmcmd=b"; a decoding failure gives "".
         params = referrer.replace("utm_source", "utmcsr").replace("utm_campaign", "utmccn").replace("utm_medium", "utmcmd").replace("utm_term", "utmctr").replace("utm_content", "utmcct");
      } catch (UnsupportedEncodingException ex) {
         params = fallback;
      } catch (IllegalArgumentException ex) {
         params = fallback;
      }
      return params;
   }

   public final int getAcceptCookies() {
      int acceptCookies = getInt("accept_cookies");
      return CookiePolicy.values()[acceptCookies];
   }

   public final boolean isFreshInstall() {
      boolean flag;
      // A version_code that was never stored reads as the default 0, which marks a fresh install.
      if (getInt("version_code") == 0) {
         flag = true;
      } else {
         flag = false;
      }

      return flag;
   }

   // The names below are the ones callers use through App; each maps to the member above that
   // it names.

   public final boolean isNewInstall() {
      return this.isFreshInstall();
   }

   /**
    * True when the stored version code differs from the installed one (see isUpgraded).
    */
   public final boolean handleVersionChange(Context context) {
      return this.isUpgraded(context);
   }

   public final void putInt(String key, int value) {
      this.putInt2(key, value);
   }

   public final void setPreference(String key, int value) {
      this.putInt2(key, value);
   }

   public final String getPref(String key) {
      return this.getString(key);
   }

   public final String getSetting(String key) {
      return this.getString(key);
   }

   public final void setSetting(String key, String value) {
      this.putString(key, value);
   }

   public final Set getSettingSet(String key) {
      return this.getStringSet(key);
   }

   public final String getReferrerParameter(String param) {
      return this.getUtmParameter(param);
   }

   public final int getFullscreenMode() {
      return this.getFullscreen();
   }

   public final boolean isFeedsEnabled() {
      return !this.isFeedsDisabled();
   }

   public final boolean isTablet() {
      return this.isTabletLayout();
   }

   /**
    * The tablet layout (when active) shows the tab bar, the back and forward buttons beside the
    * omnibar and the taller top toolbar; otherwise the bottom navigation bar is shown.
    */
   public final boolean isTabBarVisible() {
      return this.isTabletLayoutActive();
   }

   public final boolean isLeftSideAlwaysVisible() {
      return this.isTabletLayoutActive();
   }

   public final boolean isCompactLayout() {
      return this.isTabletLayoutActive();
   }

   public final boolean isBottomNavigationEnabled() {
      return !this.isTabletLayoutActive();
   }

   /**
    * A device counts as low on memory when the heap limit is under 64 MB.
    */
   public final boolean isLowMemory() {
      return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
   }

   public final NetworkType getNetworkType() {
      AppServices.getNetworkMonitor();
      // A connected status maps to CONNECTED; any other status maps to DISCONNECTED.
      return ConnectivityChecker.getStatus().isConnected() ? NetworkType.CONNECTED : NetworkType.DISCONNECTED;
   }

   // This build has no night mode, minimal mode, private mode, quick menu or lock settings:
   // they read as off.

   public final boolean isNightMode() {
      return false;
   }

   public final boolean isMinimalMode() {
      return false;
   }

   public final boolean isPrivate() {
      return false;
   }

   public final boolean useQuickMenu() {
      return false;
   }

   public final boolean isLocked() {
      return false;
   }

   // Build features (through App.getFeatures()): this build is neither limited nor minimal and
   // has the one splash screen.

   public final boolean isLimited() {
      return false;
   }

   public final boolean isMinimal() {
      return this.isMinimalMode();
   }

   public final boolean hasAlternativeSplash() {
      return false;
   }

   /**
    * There is no setting for the bottom bar, so it auto-hides.
    */
   public final BottomBarMode getBottomBarMode() {
      return BottomBarMode.AUTO_HIDE;
   }

   /**
    * The build number of a version code (BrowserActivity's beta dialog). This app's
    * version codes are its build numbers.
    */
   public static int getBuildNumber(int versionCode) {
      return versionCode;
   }
}
