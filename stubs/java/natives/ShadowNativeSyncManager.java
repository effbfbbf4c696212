// Stand-in for the sync engine of libmini.so behind the natives of
// com.opera.android.sync.NativeSyncManager: a Robolectric shadow that implements those natives,
// and nothing else. It reaches no sync server: nobody is signed in until the app hands it a login,
// and then it is on (status 1) for that name until logout; no other device's sessions exist.
package natives;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.lang.reflect.Method;

@Implements(NativeSyncManager.class)
public class ShadowNativeSyncManager {
    /** Status values: 0 off (signed out), 1 on. */
    private static final int OFF = 0;
    private static final int ON = 1;

    private static int status = OFF;
    private static String displayName;

    @Resetter
    public static void reset() {
        status = OFF;
        displayName = null;
    }

    /** Tells the app of a new status, on the main thread, through NativeSyncManager.statusChanged. */
    private static void setStatus(int value) {
        status = value;
        Engine.post(() -> {
            try {
                Method method = NativeSyncManager.class.getDeclaredMethod("statusChanged", int.class);
                method.setAccessible(true);
                method.invoke(null, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Implementation
    protected static int nativeGetStatus() {
        return status;
    }

    @Implementation
    protected static String nativeGetDisplayName() {
        return displayName;
    }

    @Implementation
    protected static void nativeLoggedIn(String name, String token, String secret) {
        displayName = name;
        setStatus(ON);
    }

    @Implementation
    protected static void nativeLogout() {
        displayName = null;
        if (status != OFF) {
            setStatus(OFF);
        }
    }

    /** No other device syncs here. */
    @Implementation
    protected static SyncedSession[] nativeGetSyncedSessions() {
        return new SyncedSession[0];
    }
}
