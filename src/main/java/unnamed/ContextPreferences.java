package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The context the app's preference files are opened from, one file per PrefFile.
 */
public final class ContextPreferences extends ContextBase {
    public ContextPreferences(Context base) {
        super(base);
    }

    public final SharedPreferences getPreferences(PrefFile file) {
        return getSharedPreferences(file.fileName, Context.MODE_PRIVATE);
    }
}
