package unnamed;

import android.content.Intent;

/**
 * Asks for an intent to be started outside the browser; explicit intents keep their component.
 * handled is set once an activity took it.
 */
public final class ExternalIntentEvent {
    public final Intent intent;
    public final boolean explicit;
    public boolean handled;

    public ExternalIntentEvent(Intent intent, boolean explicit) {
        this.intent = intent;
        this.explicit = explicit;
    }
}
