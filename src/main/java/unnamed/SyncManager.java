/*
 * Shared state and callbacks for the sync account flow. The sign-in screen stores email, token and
 * password here and keeps request ids in the pending fields. Account-server callbacks clear the
 * matching id and post bus events, and a successful sign-in or account creation passes the
 * credentials on to native sync. attach, initialize and pushChanges drive native sync, and a push
 * asked for before sync can run is remembered and started by the next attach. Whether sync is
 * active is always read from Scheduler.isActive(16389) together with the native status.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.opera.android.sync.NativeSyncManager;
import com.opera.android.sync.SyncedSession;

import java.io.File;

public final class SyncManager extends SyncListenerBase {
    public Context context;
    /**
     * Guards writes to client, which both initialize and restart change.
     */
    public final Object lock = new Object();
    public SyncClient client;
    /**
     * This id and the other pending ids hold in-flight account requests and are 0 when none is
     * running; onRequestResult routes each result by matching its id against them.
     */
    public int pendingRegisterId;
    /**
     * Value 2 marks credentials as delivered by a successful request; value 1 must also be set for
     * them to reach native sync.
     */
    public int flags;
    public String email;
    public String token;
    public String password;
    public FileObserver fileObserver;
    /**
     * Uptime in milliseconds of the last sync check, which syncIfDue compares against.
     */
    long lastCheckTime;
    int pendingSubmitId;
    final Handler handler;
    int pendingSessionId;
    private File filesDir;
    /**
     * Set when pushChanges finds no context or an inactive task; attach consumes it and schedules
     * one sync.
     */
    private boolean startPending;
    public final SyncEventListener callback = new SyncEventListener(this, (byte) 0);
    int pendingSignInId;

    public SyncManager() {
        // Messages are handled on the main thread by SyncPushHandler.
        this.handler = new Handler(Looper.getMainLooper(), new SyncPushHandler(this, (byte) 0));
    }

    /**
     * Maps native result codes 0 to 6 onto SyncErrorCode values, and any other code becomes 0; the
     * event type passes through unchanged.
     */
    private static IntPair2 toSyncEvent(int eventType, int syncEvent) {
        int syncError;
        switch (syncEvent) {
            case 0:
                syncError = SyncErrorCode.OK;
                break;
            case 1:
                syncError = SyncErrorCode.INVALID_EMAIL;
                break;
            case 2:
                syncError = SyncErrorCode.EMAIL_UNAVAILABLE;
                break;
            case 3:
                syncError = SyncErrorCode.REGISTERED;
                break;
            case 4:
                syncError = SyncErrorCode.INVALID_CREDENTIALS;
                break;
            case 5:
                syncError = SyncErrorCode.CONNECTION_ERROR;
                break;
            case 6:
                syncError = SyncErrorCode.TIMEOUT;
                break;
            default:
                syncError = 0;
                break;
        }

        return new IntPair2(eventType, syncError);
    }

    static void refreshNow(SyncManager syncManager) {
        // Records the check time even when no context is attached yet, which also pushes back the
        // next syncIfDue.
        syncManager.lastCheckTime = SystemClock.uptimeMillis();
        if (syncManager.context != null) {
            syncManager.initialize(syncManager.context);
        }
    }

    // Syncs once the last check is older than five minutes (soon) or one hour
    static void syncIfDue(SyncManager syncManager, boolean soon) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // Runs only without a client and while sync is enabled. With soon the threshold is 300000
        // ms, so a call 200000 ms after the last check is skipped. The time is stored before
        // pushing.
        if (syncManager.client == null && isSyncEnabled() && uptimeMillis - syncManager.lastCheckTime >= (soon ? 300 : 3600) * 1000) {
            syncManager.lastCheckTime = uptimeMillis;
            syncManager.pushChanges();
        }
    }

    public static void signIn(String clientId, String clientSecret, String username, String password) {
        AppContext.instance.accountApi.signIn(clientId, clientSecret, username, password);
    }

    /**
     * A services status of 0 means available. Any other status shows its error, schedules device
     * setup and restarts sync disabled. When services are available, a client is created only if
     * none exists, under the lock, followed by a device registration task.
     */
    final void initialize(Context context) {
        boolean servicesAvailable = false;
        final int status = ServicesChecker.checkServices(context);
        if (status == 0) {
            servicesAvailable = true;
        } else {
            ServicesChecker.showError(status);
        }

        Runnable runnable;
        if (servicesAvailable) {
            if (client == null) {
                synchronized (lock) {
                    client = SyncClient.create(context);
                }
                runnable = new SyncStateRunnable(this, context);
                Scheduler.schedule(runnable, 16389);
            }
        } else {
            runnable = new SyncSetupRunnable(this, context);
            Scheduler.schedule(runnable, 16389);
            restart(false);
        }
    }

    static void registerDevice(Context context) {
        // The version string is the version code, '|', then the build fingerprint; for example,
        // code 42 gives "42|" followed by the fingerprint.
        NativeSyncManager.setVersion(AndroidEnv.getCurrentPackageInfo(context).versionCode
                + "|" + Build.FINGERPRINT);
    }

    public static boolean isSyncReady() {
        // Native status 1 or 3 counts as ready, but only while the task is active.
        if (Scheduler.isActive(16389)) {
            switch (NativeSyncManager.getStatus()) {
                case 1:
                case 3:
                    return true;
                default:
                    return false;
            }
        }

        return false;
    }

    public static boolean isSyncPaused() {
        return Scheduler.isActive(16389) && NativeSyncManager.getStatus() == 2;
    }

    public static String getSyncId() {
        if (Scheduler.isActive(16389)) {
            return NativeSyncManager.getDisplayName();
        } else {
            return null;
        }
    }

    public static SyncedSession[] getSessions() {
        return NativeSyncManager.getSyncedSessions();
    }

    /**
     * When attached and active, deletes the push marker and syncs at once; otherwise the push is
     * deferred through startPending.
     */
    final void pushChanges() {
        if (context != null && Scheduler.isActive(16389)) {
            new File(filesDir, ".syncpush").delete();
            NativeSyncManager.syncAll();
        } else {
            startPending = true;
        }
    }

    static boolean isSyncEnabled() {
        return Scheduler.isActive(16389)
                && NativeSyncManager.getStatus() == 1;
    }

    private void sendCredentials() {
        // Marks the credentials as delivered even when value 1 is unset and nothing is sent.
        flags |= 2;
        if ((flags & 1) != 0) {
            NativeSyncManager.onLoggedIn(email, token, password);
        }
    }

    @Override
    public final void onLoginSuccess() {
        pendingSubmitId = 0;
        EventBus.post(new IntHolder(AuthEventType.ACCOUNT_CREATED));

        sendCredentials();
    }

    @Override
    public final void onRequestResult(int sessionId, int eventCode, String details) {
        // Ids are checked in a fixed order, and the matched id is reset before posting. A sign-in
        // result becomes SIGN_IN, a submit result CREATE_ACCOUNT and an email check EMAIL_CHECK,
        // while a register result goes to native sync instead of the bus. A result that matches no
        // id is dropped.
        if (pendingSignInId == sessionId) {
            pendingSignInId = 0;
            EventBus.post(toSyncEvent(SyncEventType.SIGN_IN, eventCode));
        } else if (pendingSubmitId == sessionId) {
            pendingSubmitId = 0;
            EventBus.post(toSyncEvent(SyncEventType.CREATE_ACCOUNT, eventCode));
        } else if (pendingSessionId == sessionId) {
            pendingSessionId = 0;
            EventBus.post(toSyncEvent(SyncEventType.EMAIL_CHECK, eventCode));
        } else if (pendingRegisterId == sessionId) {
            pendingRegisterId = 0;
            NativeSyncManager.reportError(sessionId, eventCode, details);
        }
    }

    public final void attach(Context context) {
        // Initialization here happens only when sync is already enabled, and it uses the passed
        // context before this.context is stored.
        if (isSyncEnabled()) {
            initialize(context);
        }

        this.context = context;

        boolean performSync = startPending;
        startPending = false;
        filesDir = context.getFilesDir();

        // deleteFile returns true when the marker file existed, and either that or a deferred push
        // schedules one full sync.
        if (context.deleteFile(".syncpush") || performSync) {
            Scheduler.schedule(new NativeSyncStartRunnable(this), 16389);
        }
    }

    @Override
    public final void onTokenReceived(String token) {
        pendingSignInId = 0;
        // A null token is stored as an empty string.
        this.token = token == null ? "" : token;
        EventBus.post(new IntHolder(AuthEventType.SIGNED_IN));

        sendCredentials();
    }

    @Override
    public final void onCredentialsResult(String token, String email) {
        pendingRegisterId = 0;
        NativeSyncManager.onGotToken(token, email);
    }

    public final void restart(boolean enable) {
        // Disabling drops the client under the lock, so a later initialize creates a new one.
        if (!enable)
            synchronized (lock) {
                client = null;
            }

        Scheduler.schedule(new SyncEnabledRunnable(this, enable), 128);
    }

    @Override
    public final void onLoginFailed() {
        pendingSessionId = 0;
        // A failed login on the email check is posted as EMAIL_AVAILABLE, which the sign-in screen
        // reads as no account for that address.
        EventBus.post(new IntHolder(AuthEventType.EMAIL_AVAILABLE));
    }

    public final void clearCredentials() {
        // Resets every flag, so both credential bits must be set again before a native login.
        flags = 0;
        email = null;
        token = null;
        password = null;

        NativeSyncManager.logout();
    }

    public final void cancelSignIn() {
        // Only a pending sign-in is cancelled, and the credentials are cleared with it, unlike
        // cancelRegister, which keeps them.
        if (pendingSignInId > 0) {
            email = null;
            token = null;
            password = null;
            AppContext.instance.accountApi.cancelRequest(pendingSignInId);
            pendingSignInId = 0;
        }
    }

    public final void cancelRegister() {
        if (pendingSessionId > 0) {
            AppContext.instance.accountApi.cancelRequest(pendingSessionId);
            pendingSessionId = 0;
        }
    }

    public final void cancelSubmit() {
        if (pendingSubmitId > 0) {
            email = null;
            token = null;
            password = null;
            AppContext.instance.accountApi.cancelRequest(pendingSubmitId);
            pendingSubmitId = 0;
        }
    }

    /** Whether sync reports an error (status 3, its account set up but failing) while its task runs. */
    public static boolean hasSyncError() {
        return Scheduler.isActive(16389) && NativeSyncManager.getStatus() == 3;
    }

}
