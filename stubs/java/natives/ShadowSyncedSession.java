// Stand-in for the sync engine of libmini.so behind the native of
// com.opera.android.sync.SyncedSession: a Robolectric shadow that implements that native, and
// nothing else. No session is ever synced, so a session has no windows.
package natives;

import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionWindow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SyncedSession.class)
public class ShadowSyncedSession {

    @Implementation
    protected static SyncedSessionWindow[] nativeGetSessionWindows(String sessionId) {
        return new SyncedSessionWindow[0];
    }
}
