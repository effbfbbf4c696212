package unnamed;

import android.content.Context;

import com.opera.android.crashhandler.CrashExtrasProvider;

/**
 * The browser process's start: creates the services, then queues the startup steps on the
 * Scheduler, each under the bits it waits for.
 */
public abstract class StartupBase implements AppComponent {
    final Context context;
    private final ComponentFactory factory;

    protected StartupBase(Context context, ComponentFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public void initialize() {
        AppServices.initialize(context, factory);
        onAttachContext(context);
        // From here on the services (1), the attached context (4), the ABI (32) and the app's own
        // identity (64) are known, which crash reports and sync wait for.
        Scheduler.schedule(1 | 4 | 32 | 64);
        // Settings load and signal 2; the install referrer (256) only comes with a fresh install.
        App.getSettings().initialize();
        // The strings that replace the packaged ones load in the background and set 131072.
        StringResources.startLoading(context);
        if (!App.getSettings().isFreshInstall()) {
            Scheduler.schedule(new OwnerFlagRunnable(this, (byte) 0), 2);
        }
        Scheduler.schedule(new OwnerResourcesRunnable(this, (byte) 0), 16384);
        Scheduler.schedule(new OwnerInitRunnable(this, (byte) 0), 256);
        Scheduler.schedule(new OwnerCacheRunnable(this, (byte) 0), 8192);
        Scheduler.schedule(new OwnerConfigRunnable(this, (byte) 0), 16384);
        Scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                // The engine's network session is up: requests waiting for it (128) and for the
                // user agent they carry go out.
                AppServices.getRequestQueue().setSessionId(
                        AppServices.getUserAgentProvider().getUserAgent());
                Scheduler.schedule(128);
            }
        }, 16384);
    }

    protected void onAttachContext(Context appContext) {
        CrashExtrasProvider.setContext(appContext);
    }

    /**
     * Runs once the native library is initialized: crash reports from here on carry the app's
     * extras.
     */
    final void configure(Context appContext) {
        CrashExtrasProvider.startReporting();
    }
}
