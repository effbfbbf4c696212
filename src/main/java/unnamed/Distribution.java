/*
 * Holds build constants and reads a store string resource. The part before the first colon names
 * the store, and the part after it is the suffix.
 */
package unnamed;

import android.content.Context;

public final class Distribution {
    public static final RenderMode PLATFORM_NONE = null;
    public static final RenderMode PLATFORM = RenderMode.OBML;
    public static final int BUILD_FLAGS = UploadModes.MODE_ENABLED;
    public static final boolean DEBUG = true;

    public static boolean isMarketBuild(Context context) {
        return readStoreConfig(context).split(":")[0].equals("androidmarket");
    }

    public static String getStoreSuffix(Context context) {
        // This needs a colon in the resource; with none, index 1 is out of bounds.
        return readStoreConfig(context).split(":")[1];
    }

    private static String readStoreConfig(Context context) {
        return context.getResources().getString(ResourceIds.cK);
    }
}
