/*
 * Enum of preference areas, each paired with the file name its data is stored under. fileName
 * holds that string, and every constant's name() differs from it, at least in letter case, so
 * name() cannot stand in for fileName.
 */
package unnamed;

/**
 * All the isolated preference "files" in the application.
 */
public enum PrefFile {
    ADX("adx_prefs"),
    BOOKMARKS("bookmarks"),
    BROWSER_FRAGMENT("BrowserFragmentPrefs"),
    CLOSED_TABS("recently_closed_tabs"),
    CRASH_HANDLER("crashhandler"),
    DISCOVER_ADS("discover_ads"),
    LIBRARY_MANAGER("lib_mgr_prefs"),
    DATA_MIGRATION("data_migration"),
    OBML_STATS("stats"),
    OBML_PLATFORM("platform_pref_store"),
    PREINSTALL_INFO("preinstall_info"),
    RATE_APPLICATION("rateapplication"),
    SESSION_RESTORE("sessionrestore"),
    SETTINGS("user_settings"),
    USER_AGENT("ua_prefs_store");

    /**
     * Set once per constant; for example SETTINGS maps to user_settings.
     */
    public final String fileName;

    PrefFile(String arg) {
        this.fileName = arg;
    }
}
