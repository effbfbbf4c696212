package com.opera.android;

import android.app.Application;
import android.content.res.Resources;

import com.opera.android.utilities.ProcessInfoProvider;

import unnamed.AppComponent;
import unnamed.BrowserStartup;
import unnamed.ResourcesWrapper;
import unnamed.ServiceFactory;
import unnamed.SingleProcessComponent;

public class OperaMiniApplication extends Application {
    /**
     * Guards the lazy creation of {@link #wrappedResources}.
     */
    private final Object lock = new Object();
    /**
     * The component started in {@link #onCreate()}.
     */
	private AppComponent component;
    /**
     * Lazily created on the first usage and saved so that
     * subsequent consumers get the same {@code Resources} instance.
     */
    private Resources wrappedResources;

    @Override
    public Resources getResources() {
        synchronized (lock) {
            if (wrappedResources == null) {
                wrappedResources = new ResourcesWrapper(super.getResources());
            }
            return wrappedResources;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final ServiceFactory serviceFactory = new ServiceFactory(this, this);

        // The browser process gets BrowserStartup; every other process gets
        // SingleProcessComponent. Either way the component is initialized right away.
        if (ProcessInfoProvider.isBrowserProcess()) {
            component = new BrowserStartup(getApplicationContext(), serviceFactory);
        } else {
            component = new SingleProcessComponent(getApplicationContext(), serviceFactory);
        }
        component.initialize();
    }
}
