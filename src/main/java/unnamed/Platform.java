package unnamed;

import android.content.Context;

import java.io.File;

/**
 * What the app's platform layer offers the Java side around the native engine: the engine's
 * paths as file paths.
 */
public final class Platform {
    private Platform() {
    }

    /**
     * A path the engine gives (an engine's icon, say) as a file path: a relative one lies in the
     * engine's data folder, the "opera" folder the library is started in; an absolute one stays.
     */
    public static String getPrefixedPath(String path) {
        if (new File(path).isAbsolute()) {
            return path;
        }
        return new File(AppServices.getContext().getDir("opera", Context.MODE_PRIVATE), path).getPath();
    }

    /**
     * Starts reading the advertising id again, as the browser comes to the front
     * (ActivityStateGuard). There is no advertising id service, so there is none to read.
     */
    public static void startAdIdRefresh() {
    }
}
