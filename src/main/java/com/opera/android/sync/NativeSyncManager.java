/*
 * Static bridge between Java and a native sync engine reached through JNI: each public method
 * passes its arguments unchanged to the matching native method and returns its result. The private
 * annotated methods act on the shared SyncManager from AppServices, reading and writing its
 * pendingRegisterId, flags, credentials, client and lock. requestToken and cancelRequest together
 * keep at most one register request open on the app bridge, with pendingRegisterId 0 meaning none.
 * statusChanged turns an int status into a SyncStateEvent on the EventBus, so listeners learn the
 * sync state without calling native code.
 */
package com.opera.android.sync;

import android.text.TextUtils;

import com.opera.android.op.SyncedTabData;

import unnamed.EventBus;
import unnamed.AppContext;
import unnamed.SyncManager;
import unnamed.SyncIdFetchTask;
import unnamed.SyncStateEvent;
import unnamed.ClassRetained;
import unnamed.TaskRunner2;
import unnamed.UiUtils;
import unnamed.AppServices;

public class NativeSyncManager {

    private static final long[] ids = null;

    private static final String[] names = null;

    static private int maxEntries = 200;

    NativeSyncManager() {
    }

    public static void syncAll()
    {
        nativeSyncAll();
    }

    public static void reportError(int origin_type, int error_type, String error) {
        nativeError(origin_type, error_type, error);
    }
    
    public static void setVersion(String version) {
        nativeSetVersion(version);
    }

    public static void onGotToken(String token, String api) {
        nativeGotToken(token, api);
    }

    public static void onLoggedIn(String username, String token, String secret)
    {
        nativeLoggedIn(username, token, secret);
    }

    public static int getStatus() {
        return nativeGetStatus();
    }

    public static void setDeviceId(String id) {
        nativeSetDeviceId(id);
    }

    public static String getDisplayName() {
        return nativeGetDisplayName();
    }

    public static SyncedSession[] getSyncedSessions() {
        return nativeGetSyncedSessions();
    }
    
    /**
     * Cancels only when requestId matches the open request, then sets pendingRegisterId to 0 so
     * requestToken will not cancel it again; a stale id does nothing, for example 5 while 7 is
     * pending.
     */
    @ClassRetained
    private static void cancelRequest(int requestId) {
        SyncManager sync = AppServices.getSyncManager();
        if (requestId == sync.pendingRegisterId) {
            AppContext.instance.bridge.cancel(sync.pendingRegisterId);
            sync.pendingRegisterId = 0;
        }
    }

    public static void logout() {
        nativeLogout();
    }

    @ClassRetained
    static void log(String string) {
        UiUtils.log("Sync", string);
    }

    public static void flush() {
        nativeFlush();
    }
    
    public static void shutdown() {
        nativeShutdown();
    }

    @ClassRetained
    private static void deviceIdLoaded(String id) {
        SyncManager sync = AppServices.getSyncManager();
        // Only the client null check runs under sync.lock; with no client the id is dropped, and
        // neither a fetch nor a restart happens.
        synchronized (sync.lock) {
            if (sync.client == null) {
                return;
            }
        }

        if (TextUtils.isEmpty(id)) {
            // No stored device id yet, fetch one first.
            TaskRunner2.execute(new SyncIdFetchTask(sync), new Void[0]);
        } else {
            sync.restart(true);
        }
    }

    @ClassRetained
    private static void requestLogin(String reason) {
        SyncManager sync = AppServices.getSyncManager();
        // If the flag bit with value 2 is set, the stored email, token and password go straight to
        // native login; otherwise the bit with value 1 is set in flags and nothing is sent now.
        if ((sync.flags & 2) != 0) {
            nativeLoggedIn(sync.email, sync.token, sync.password);
        } else {
            sync.flags = sync.flags | 1;
        }
    }

    @ClassRetained
    private static int requestToken(String username, String password) {
        SyncManager sync = AppServices.getSyncManager();
        // A new request replaces the old one: with pendingRegisterId 3, request 3 is cancelled
        // first, so afterwards pendingRegisterId holds only the new request's id.
        if (sync.pendingRegisterId > 0)
        {
            AppContext.instance.bridge.cancel(sync.pendingRegisterId);
            sync.pendingRegisterId = 0;
        }
        // The SyncManager itself is handed to the bridge as the request's callback, and the new id
        // is also returned to the caller.
        sync.pendingRegisterId = AppContext.instance.bridge.request(username, password, sync);
        return sync.pendingRegisterId;
    }

    @ClassRetained
    private static void setupOAuth(String username, String password, String key, String secret) {
        AppServices.getSyncManager();
        SyncManager.signIn(username, password, key, secret);
    }

    @ClassRetained
    private static void statusChanged(int status) {
        // Otto dispatches the SyncStateEvent to registered subscribers during this call.
        EventBus.post(new SyncStateEvent(status));
    }

    private static native void nativeSetVersion(String version);

    private static native void nativeGotToken(String token, String api);

    private static native String nativeGetDisplayName();

    private static native int nativeGetStatus();

    private static native SyncedSession[] nativeGetSyncedSessions();

    private static native void nativeLogout();

    private static native void nativeLoggedIn(String name, String token, String secret);

    private static native void nativeError(int status, int error_code, String error);

    private static native void nativeInsertTab(int index, SyncedTabData tab);

    private static native void nativeSetActiveTab(int window_index);

    private static native void nativeSetDeviceId(String guid);
    
    private static native void nativeUpdateTab(int index, SyncedTabData tab);

    private static native void nativeStartSessionRestore();

    private static native void nativeSyncAll();
    
    private static native void nativeRemoveTab(int index);

    private static native void nativeShutdown();
    
    private static native void nativeFinishSessionRestore();

    private static native void nativeFlush();

    @ClassRetained
    private static void unregisterDeviceId(String guid) {
        AppServices.getSyncManager();
    }

}
