/*
 * Immutable synced window record created by the private factory, holding its session, id, selected
 * tab index, type from WindowType.fromIndex and modification time; its identity is windowId alone.
 * The native lookups fetch all tabs, or the tab at one index, for a given session and window pair.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.WindowType;
import unnamed.ClassRetained;

public class SyncedSessionWindow {
    @ClassRetained
    private static SyncedSessionWindow create(String sessionId, long windowId, int selectedIndex,
            int type, long lastModified) {
        return new SyncedSessionWindow(sessionId, windowId, selectedIndex, type, lastModified);
    }

    public static native SyncedSessionTab[] nativeGetWindowTabs(String sessionId, long windowId);

    private static native SyncedSessionTab nativeGetWindowTab(String sessionId, long windowId,
            int index);
    
    private final int selectedIndex;
    public final String sessionId;
    private final int windowType;
    private final Date lastModified;
    public final long windowId;
    
    @Override
    public boolean equals(Object object) {
        // Windows with the same windowId in different sessions are equal.
        return object instanceof SyncedSessionWindow
                && ((SyncedSessionWindow) object).windowId == this.windowId;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits: windowId 4294967297 (2^32 + 1) hashes to 1.
        return (int) windowId;
    }
    
    private SyncedSessionWindow(String sessionId, long windowId, int selectedIndex, int type,
            long lastModified) {
        this.sessionId = sessionId;
        this.windowId = windowId;
        this.selectedIndex = selectedIndex;
        windowType = WindowType.fromIndex(type);
        this.lastModified = new Date(lastModified);
    }
}
