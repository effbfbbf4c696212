package unnamed;

import android.content.Context;

import com.opera.android.crashhandler.CrashExtrasProvider;

/**
 * Keeps the crash extras pointed at the running browser: the activity calls update when it is
 * created and when it is destroyed.
 */
final class StartupHelper {
    private final Context context;

    StartupHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    final void update() {
        CrashExtrasProvider.setContext(context);
    }
}
