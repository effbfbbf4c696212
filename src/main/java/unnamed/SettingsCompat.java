package unnamed;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads system settings that moved to Settings.Global in API 17.
 */
final class SettingsCompat {
    private SettingsCompat() {
    }

    /**
     * The global setting's value, or 0 when it is not set.
     */
    static int getInt(ContentResolver resolver, String name) {
        return Settings.Global.getInt(resolver, name, 0);
    }
}
