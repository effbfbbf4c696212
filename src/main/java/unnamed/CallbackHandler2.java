/*
 * Handler that flushes DiscoverManager's pending events on message code 2 and ignores every other
 * message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class CallbackHandler2 extends Handler {
    @Override
    public final void handleMessage(final Message msg) {
        if (msg.what == 2) {
            DiscoverManager.flushPendingEvents();
        }
    }
}
