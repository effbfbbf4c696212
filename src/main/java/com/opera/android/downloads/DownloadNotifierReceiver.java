package com.opera.android.downloads;

import android.content.Intent;

import unnamed.EventBus;
import unnamed.ShowDownloadEvent;

/**
 * Answers the intent a download notification sends ("show downloads"): the browser shows its
 * list of downloads.
 */
public final class DownloadNotifierReceiver {
    private DownloadNotifierReceiver() {
    }

    /** The intent names no download, so the list opens with none selected. */
    public static void showDownloads(Intent intent) {
        EventBus.post(new ShowDownloadEvent(null));
    }
}
