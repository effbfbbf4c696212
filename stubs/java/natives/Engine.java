// Stand-in for the native engine (libmini.so): the engine-wide state set up by the Mini_* start
// calls (the app's context and data folder) and the thread the engine reports back on.
package natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/** Engine-wide state: the app's context, the engine's data folder, the main thread. */
final class Engine {
    static Context context;
    static File dataDir;
    /** Where saved pages go, as the app names it to the speed dial. */
    static File savedPagesDir;
    private static Handler handler;

    private Engine() {
    }

    /** The folder Mini.initLibrary named, else the app's files folder; null before either. */
    static File dataDir() {
        if (dataDir != null) {
            return dataDir;
        }
        return context != null ? context.getFilesDir() : null;
    }

    /** The saved pages folder the app named, else one in the data folder; null before either. */
    static File savedPagesDir() {
        if (savedPagesDir != null) {
            return savedPagesDir;
        }
        File dir = dataDir();
        return dir == null ? null : new File(dir, "saved_pages");
    }

    /** Runs a task later on the main thread, as the engine posts its reports to the UI thread. */
    static void post(Runnable task) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(task);
    }

    static void reset() {
        context = null;
        dataDir = null;
        savedPagesDir = null;
        handler = null;
    }
}
