package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Keeps the cache of news items on disk: the activity names its folder at startup, and each
 * update (startup, pause) drops the items older than a week.
 */
final class NewsManager {
    private static final long MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000;
    private static File cacheDir;

    private NewsManager() {
    }

    static synchronized void initialize(Context context, File dir) {
        cacheDir = dir;
        cacheDir.mkdirs();
    }

    /** Deletes the cached items older than a week. */
    static synchronized void update(Context context) {
        if (cacheDir == null) {
            return;
        }
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - MAX_AGE_MS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    /** The activity that set the cache up is gone; the next one names the folder again. */
    static synchronized void release(Context context) {
        cacheDir = null;
    }
}
