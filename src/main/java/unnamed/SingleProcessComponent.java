package unnamed;

import android.content.Context;

import com.opera.android.utilities.ProcessInfoProvider;

/**
 * What a process other than the browser's starts: it learns its process type and gets the
 * services, with no browser startup.
 */
public final class SingleProcessComponent implements AppComponent {
    private final Context context;
    private final ComponentFactory factory;

    public SingleProcessComponent(Context context, ComponentFactory factory) {
        this.context = context;
        this.factory = factory;
    }

    @Override
    public final void initialize() {
        ProcessInfoProvider.initProcessType(context);
        AppServices.initialize(context, factory);
    }
}
