/*
 * Its run method hands the task to TaskRunner2, which lets BrowserStartup schedule it under 8.
 * doInBackground, which runs off the UI thread, loads the main library file with System.load and
 * calls LibraryLoader with the owner's context. onPostExecute, on the UI thread, completes native
 * setup through LibraryLoader and Mini.initApplicationContext. When crash upload is enabled and a
 * crash handler exists, it also gives that handler a crash_dumps cache folder and moves reporting
 * to a BreakpadReporter. A failure in either phase schedules 65536 instead of 8192.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import com.opera.android.op.Mini;

import java.io.File;

import org.chromium.base.library_loader.LibraryLoader;

// Loads the native libraries in the background and schedules the next startup
// phase depending on the result.
final class NativeLibraryLoadTask extends AsyncTask implements Runnable {
    final BrowserStartup owner;

    private NativeLibraryLoadTask(BrowserStartup owner) {
        this.owner = owner;
    }

    /**
     * The byte parameter is ignored; it only gives BrowserStartup a package-visible way to reach
     * the private constructor.
     */
    NativeLibraryLoadTask(BrowserStartup owner, byte unused) {
        this(owner);
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        return loadLibrary();
    }

    private Boolean loadLibrary() {
        final NativeLibLoader libLoader = NativeLibLoader.getInstance();

        try {
            // System.load requires an absolute file path, so getMainLibFile().getPath() must be
            // one.
            System.load(libLoader.getMainLibFile().getPath());
            LibraryLoader.a().a(owner.context);
            return true;
        } catch (UnsatisfiedLinkError | LibraryInitException e) {
            return false;
        }
    }

    @Override
    protected final void onPostExecute(Object rawLoaded) {
        // The cast holds because doInBackground always returns the Boolean from loadLibrary.
        boolean loaded = (Boolean) rawLoaded;

        if (loaded) {
            try {
                LibraryLoader.a().b();

                // Runs only after the LibraryLoader call above; a LibraryInitException from either
                // call turns loaded to false.
                Mini.initApplicationContext(owner.context, Dimens.getAppData());

                if (Distribution.BUILD_FLAGS == UploadModes.MODE_ENABLED && AppServices.getCrashHandler() != null) {
                    CrashHandler crashHandler = AppServices.getCrashHandler();
                    Context context = owner.context;
                    // The dumps go in a crash_dumps folder under the app cache directory, and
                    // mkdir creates only that single level.
                    File dumpDir = new File(context.getCacheDir(), "crash_dumps");
                    if (!dumpDir.exists()) {
                        dumpDir.mkdir();
                    }
                    crashHandler.dumpDir = dumpDir;
                    // The dump path is read back from the handler and later given to
                    // Mini.initBreakpad.
                    String reportPath = AppServices.getCrashHandler().dumpDir.toString();

                    // hand crash reporting over to the native handler
                    CrashHandler nativeHandler = AppServices.getCrashHandler();
                    // After the BreakpadReporter is set as reporter, the handler's crashListener
                    // is removed from the registry's listeners and set to null, and
                    // Mini.initBreakpad then receives the dump path.
                    nativeHandler.reporter = new BreakpadReporter(nativeHandler);
                    CrashListenerRegistry registry = nativeHandler.listenerRegistry;
                    CrashListener listener = nativeHandler.crashListener;
                    registry.listeners.remove(listener);
                    nativeHandler.crashListener = null;
                    Mini.initBreakpad(reportPath);
                }
            } catch (LibraryInitException e) {
                loaded = false;
            }
        }

        if (loaded) {
            // 65536 is the same failure value LibraryInitRunnable uses and EulaActivity checks
            // before showing its startup-failed toast.
            Scheduler.schedule(8192);
        } else {
            Scheduler.schedule(65536);
        }
    }

    @Override
    public final void run() {
        // Passes an empty parameter array, which doInBackground does not read.
        TaskRunner2.execute(this, new Void[0]);
    }
}
