/*
 * Caches strings keyed by resource id and tracks whether loading has finished. startLoading clears
 * the flag and hands a StringLoadTask to TaskRunner2 with the application context. finishLoading
 * sets the flag and posts StringsLoadedEvent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.SparseArray;

public final class StringResources {
    static SparseArray resourceStrings = new SparseArray();
    private static boolean initialized = false;

    public static String getCachedString(int resId) {
        return (String) resourceStrings.get(resId);
    }

    public static String resolveString(TypedArray array, int index) {
        int resId = array.getResourceId(index, 0);
        String cached = (String) resourceStrings.get(resId);
        // Uses the cached string for the attribute's resource id when one exists; otherwise the
        // TypedArray's own value.
        return cached == null ? array.getString(index) : cached;
    }

    public static void startLoading(Context context) {
        // Cleared first, so isInitialized is false until finishLoading runs again.
        initialized = false;
        TaskRunner2.execute(new StringLoadTask((byte) 0), new Context[]{context.getApplicationContext()});
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void finishLoading() {
        initialized = true;
        EventBus.post(new StringsLoadedEvent());
    }
}
