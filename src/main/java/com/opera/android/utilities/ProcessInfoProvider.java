/*
 * Labels the current process for the rest of the app through a static processType held in an
 * AtomicReference, which starts as "unknown". When Android instantiates this provider it calls
 * onCreate, which marks that process "browser". In other processes, initProcessType fills in the
 * label from the part of the running process name after its colon. The provider serves no data:
 * every query and change method returns null or 0.
 */
package com.opera.android.utilities;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ProcessInfoProvider extends ContentProvider {
    private static AtomicReference<String> processType = new AtomicReference<String>("unknown");

    public static void initProcessType(Context context) {
        // Once onCreate has run in this process, the label stays "browser" and no lookup is done.
        if (isBrowserProcess()) return;

        // Look up this process in the list of all running processes.
        ActivityManager manager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        List<RunningAppProcessInfo> procInfos = manager.getRunningAppProcesses();
        for (RunningAppProcessInfo processInfo : procInfos) {
            if (processInfo.pid == pid) {
                if (processInfo.processName != null) {
                    // A name without a colon leaves the label unchanged, for example "unknown";
                    // "com.example:sandboxed0" gives "renderer" and "com.example:media" gives
                    // "media".
                    int index = processInfo.processName.indexOf(':');
                    if (index >= 0) {
                        String type = processInfo.processName.substring(index + 1);
                        if (type.startsWith("sandbox")) {
                            processType.set("renderer");
                        } else {
                            processType.set(type);
                        }
                    }
                }
                // Stops at the first entry whose pid matches, whether or not that entry had a
                // usable name.
                break;
            }
        }
    }

    public static boolean isBrowserProcess() {
        // Compares references, which matches the literal stored by onCreate because string
        // literals with the same text are interned as one object.
        return processType.get() == "browser";
    }

    @Override
    public boolean onCreate() {
        processType.set("browser");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
