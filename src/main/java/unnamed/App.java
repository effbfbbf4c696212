package unnamed;

import android.view.Window;

/**
 * Static access to the app's one settings object, under the names its callers use, and the app's
 * state.
 */
public final class App {
    private App() {
    }

    public static SettingsManager getSettings() {
        return AppServices.getSettingsManager();
    }

    public static SettingsManager settings() {
        return getSettings();
    }

    public static SettingsManager get() {
        return getSettings();
    }

    public static SettingsManager getInstance() {
        return getSettings();
    }

    public static SettingsManager getPreferences() {
        return getSettings();
    }

    public static SettingsManager getFeatures() {
        return getSettings();
    }

    /**
     * Whether the EULA counts as accepted, so the launcher may hand its intents on.
     */
    public static boolean isPreInstalled() {
        return getSettings().getBoolean("eula_accepted");
    }

    /**
     * Whether startup got as far as the launcher waits for (library, setup, push, wave).
     */
    public static boolean isInitialized() {
        return Scheduler.hasReached(395288);
    }

    /** Whether the window is at least 600 dp wide in its shorter side, a tablet's screen. */
    public static boolean isLargeScreen(Window window) {
        return window.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
