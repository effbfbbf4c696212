package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * The browser activity's calls into the discover feed (DiscoverManager) over the activity's life:
 * its cache folder at startup, then attach once the UI is up, pause with the activity, and detach
 * when the activity is destroyed.
 */
final class NewsManager {
    private NewsManager() {
    }

    static void initialize(Context context, File dir) {
        DiscoverManager.init(context, dir);
    }

    /** Startup has built the UI: the feed attaches to the activity. */
    static void update(Activity activity) {
        DiscoverManager.attach(activity);
    }

    /** The activity pauses: the feed pauses too (DiscoverManager.resumeContext undoes it). */
    static void update(Context context) {
        DiscoverManager.pause(context);
    }

    static void release(Activity activity) {
        DiscoverManager.detach(activity);
    }
}
