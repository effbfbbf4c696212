// Stand-in for Chromium's base PathUtils (not served by any registry): only the member the app
// calls, under the shrunk name it calls it by.
package org.chromium.base;

/**
 * Holds the suffix of the app's private data directory.
 */
public final class PathUtils {
    private static String dataDirectorySuffix;

    private PathUtils() {
    }

    /** Sets the suffix of the private data directory (app_<suffix>). */
    public static void a(String suffix) {
        dataDirectorySuffix = suffix;
    }

    /** The app's private data directory, app_<suffix> (saved pages live below it). */
    public static String getDataDirectory(android.content.Context context) {
        return context.getDir(dataDirectorySuffix, android.content.Context.MODE_PRIVATE).getPath();
    }
}
