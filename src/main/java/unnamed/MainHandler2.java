/*
 * Handles message 1 by refreshing content on this handler's thread, then sends message 2 to the
 * manager's UI handler; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class MainHandler2 extends Handler {
    private MainHandler2() {
    }

    MainHandler2(byte b) {
        this();
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            DiscoverManager.refreshContent();
            DiscoverManager.uiHandler.sendEmptyMessage(2);
        }
    }
}
