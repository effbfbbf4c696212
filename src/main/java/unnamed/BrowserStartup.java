/*
 * Runs the app's startup sequence on top of StartupBase. initialize prepares native library
 * support and command-line switches, then hands the later phases to Scheduler as
 * NativeLibraryLoadTask and LibraryInitRunnable, and on a fresh install either runs setup at once
 * or schedules 16. onAttachContext configures crash reporting and defers turning it on through
 * DeferredSetupRunnable. The scheduled tasks keep a reference to this object and read its context
 * field.
 */
package unnamed;

import android.content.Context;
import android.os.Debug;

import org.chromium.base.CommandLine;
import org.chromium.base.PathUtils;

public final class BrowserStartup extends StartupBase {
    public BrowserStartup(Context appContext, ComponentFactory factory) {
        super(appContext, factory);
    }

    @Override
    public final void initialize() {
        super.initialize();

        final Context appContext = context;

        PathUtils.a("opera");
        UiUtils.initNativeLibrary(appContext, NativeLibLoader.getInstance());

        if (!CommandLine.b()) {
            CommandLine.d("/data/local/tmp/opera-mini-command-line");
            // The enable-crash-reporter switch is added only when Distribution.BUILD_FLAGS equals
            // UploadModes.MODE_ENABLED, the same test NativeLibraryLoadTask makes before it sets
            // up crash dumps.
            if (Distribution.BUILD_FLAGS == UploadModes.MODE_ENABLED) {
                CommandLine.c().c("enable-crash-reporter");
            }
        }
        // With the wait-for-java-debugger switch present, Debug.waitForDebugger blocks this thread
        // until a debugger attaches.
        if (CommandLine.c().a("wait-for-java-debugger")) {
            Debug.waitForDebugger();
        }

        // NativeLibraryLoadTask later schedules 8192 on success or 65536 on failure, and
        // LibraryInitRunnable schedules 16384 or 65536 in the same way.
        Scheduler.schedule(new NativeLibraryLoadTask(this, (byte) 0), 8);
        Scheduler.schedule(new LibraryInitRunnable(this), 32768);

        if (App.getSettings().isFreshInstall()) {
            if (UiUtils.needsSetup(context)) {
                UiUtils.runSetup();
            } else {
                Scheduler.schedule(16);
            }
        }
    }

    @Override
    protected final void onAttachContext(Context appContext) {
        super.onAttachContext(appContext);
        CrashReportingController.configure(UiUtils.getCrashUrl(), false);
        Scheduler.schedule(new DeferredSetupRunnable(this), 2048);
    }
}
