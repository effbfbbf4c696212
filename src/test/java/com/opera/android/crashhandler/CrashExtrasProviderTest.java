/*
 * Tests the crash-data content provider by querying it through the application's ContentResolver,
 * as another process would. Values are set first through CrashExtrasProvider's static setters.
 * Each numbered path is then read back with query, which expects a cursor with exactly one row and
 * reads its first column. A path past the known ones must return a null cursor.
 */
package com.opera.android.crashhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.App;
import unnamed.AppTestRunner;
import unnamed.CrashReportingController;
import unnamed.Host;
import unnamed.UiUtils;

/**
 * The crash data the browser process keeps, read through the provider as another process reads
 * it: one row, one column, for each of the paths 1 to 10.
 */
@RunWith(AppTestRunner.class)
public class CrashExtrasProviderTest {
    @Test
    public void providerAnswersEachPathWithTheProcessCrashData() throws Exception {
        Host.runUntil(2);
        CrashExtrasProvider.setCurrentUrl("http://example.com/page?q=1");
        CrashExtrasProvider.putExtraValue(3, "http://example.com/tab?x=2");
        CrashExtrasProvider.recordAction("Menu");
        CrashExtrasProvider.setState("Resumed");

        assertEquals("http://example.com/page?q=1", query(1));
        assertEquals("http://example.com/tab?x=2", query(2));
        // The action history lists the newest entry first. Each entry has the form "name (…)<-",
        // and an "<unknown>" entry comes after Menu.
        assertTrue(query(3), query(3).matches("Resumed \\(.*\\)<-Menu \\(.*\\)<-<unknown> \\(.*\\)<-"));
        // Path 4 returns the extra URL cut just after its "?" and ended by a newline, so its query
        // string is dropped.
        assertEquals("http://example.com/tab?\n", query(4));
        assertEquals(String.valueOf(App.getSettings().sessionCount), query(5));
        assertEquals("", query(6));
        assertEquals(App.getSettings().getPref("installation_id"), query(8));
        assertEquals(CrashReportingController.buildId(), query(9));
        // Either the device ABI or "<unknown>" is accepted, because Robolectric may not report an
        // ABI.
        assertTrue(Arrays.asList(UiUtils.abi(), "<unknown>").contains(query(10)));
        // Path 11 is outside the served paths and yields no cursor at all.
        assertNull(resolver().query(uri(11), null, null, null, null));
    }

    /**
     * The finally block closes the cursor even when the single-row assertion fails.
     */
    private static String query(int path) {
        Cursor cursor = resolver().query(uri(path), null, null, null, null);
        try {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            return cursor.getString(0);
        } finally {
            cursor.close();
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The authority is the application's package name plus ".crashhandler", so the URI follows the
     * package the test runs as.
     */
    private static Uri uri(int path) {
        return Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName()
                + ".crashhandler/" + path);
    }
}
