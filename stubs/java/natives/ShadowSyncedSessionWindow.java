// Stand-in for the sync engine of libmini.so behind the natives of
// com.opera.android.sync.SyncedSessionWindow: a Robolectric shadow that implements those natives,
// and nothing else. No session is ever synced, so a window has no tabs.
package natives;

import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SyncedSessionWindow.class)
public class ShadowSyncedSessionWindow {

    @Implementation
    protected static SyncedSessionTab[] nativeGetWindowTabs(String sessionId, long windowId) {
        return new SyncedSessionTab[0];
    }
}
