package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * Wraps the activity's base context so that it serves the application's resources, whose strings
 * StringResources may replace at run time.
 */
public final class BaseContextWrapper extends ContextWrapper {
    public BaseContextWrapper(Context base) {
        super(base);
    }

    @Override
    public Resources getResources() {
        Context application = getApplicationContext();
        return application != null ? application.getResources() : super.getResources();
    }
}
