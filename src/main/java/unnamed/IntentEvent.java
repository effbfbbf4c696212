package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * A system broadcast the activity listens to (time, airplane mode), passed on to the bus.
 */
public final class IntentEvent {
    public final Context context;
    public final Intent intent;

    public IntentEvent(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
}
