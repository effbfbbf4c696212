/*
 * Immutable synced tab record made through the private create factory and keyed by the pair of
 * tabId and windowId; sessionId, title, url and time play no part in equality.
 */
package com.opera.android.sync;

import java.util.Date;

import unnamed.ClassRetained;

public class SyncedSessionTab {
    @ClassRetained
    private static SyncedSessionTab create(long tabId, long windowId, String sessionId,
            long modifiedTime, String title, String url, String faviconTag) {
        return new SyncedSessionTab(tabId, windowId, sessionId, modifiedTime, title,
                url, faviconTag);
    }
    
    private SyncedSessionTab (long tabId, long windowId, String sessionId, long modifiedTime,
            String title, String url, String faviconTag) {
        this.tabId = tabId;
        this.windowId = windowId;
        this.sessionId = sessionId;
        lastModified = new Date(modifiedTime);
        this.title = title;
        this.url = url;
        // The faviconTag argument is stored in the sessionTag field.
        sessionTag = faviconTag;
    }
    
    public final String title;
    public final String url;
    public final String sessionTag;
    private final Date lastModified;
    private final String sessionId;
    private final long tabId;
    private final long windowId;
    
    @Override
    public boolean equals(Object object) {
        // Tabs with equal ids from different sessions compare equal, because sessionId is not
        // checked.
        return object instanceof SyncedSessionTab
                && ((SyncedSessionTab) object).tabId == this.tabId
                && ((SyncedSessionTab) object).windowId == this.windowId;
    }

    @Override
    public int hashCode() {
        // Adds the low 32 bits of both ids: tab 3 in window 5 and tab 5 in window 3 both hash to
        // 8, and equals still tells them apart.
        return (int) tabId + (int) windowId;
    }
}
