package unnamed;

import android.content.res.Resources;

/**
 * Keeps the resources pages are drawn with, so they are read again after a configuration or
 * language change.
 */
public final class ResourceCache {
    private static Resources resources;

    private ResourceCache() {
    }

    public static void load(Resources res) {
        resources = res;
    }

    public static void refresh(Resources res) {
        resources = res;
    }

    public static Resources get() {
        return resources;
    }
}
