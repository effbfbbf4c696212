/*
 * Immutable record of another device's synced session, built only through the private create
 * factory and identified by sessionId alone, so two instances with the same id are equal and hash
 * alike whatever their name, type or time.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.SessionHelper;
import unnamed.ClassRetained;

public class SyncedSession {

    public final String deviceName;
    public final Date lastModified;
    public final String sessionId;
    private final int type;
    
    @ClassRetained
    private static SyncedSession create(String sessionId, String deviceName, int deviceType, long lastModifiedTime) {
        return new SyncedSession(sessionId, deviceName, deviceType, lastModifiedTime);
    }

    public static native SyncedSessionWindow[] nativeGetSessionWindows(String sessionId);
    
    @Override
    public boolean equals(Object object) {
        // equals and hashCode both read sessionId, so it must be non-null.
        return object instanceof SyncedSession
                && ((SyncedSession) object).sessionId.equals(this.sessionId);
    }
    
    @Override
    public int hashCode() {
        return sessionId.hashCode();
    }
    
    private SyncedSession(String sessionId, String deviceName, int type, long lastModified) {
        this.sessionId = sessionId;
        this.deviceName = deviceName;
        this.type = SessionHelper.normalize(type);
        // The long value is milliseconds since the epoch, as Date(long) expects.
        this.lastModified = new Date(lastModified);
    }
}
