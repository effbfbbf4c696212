package com.opera.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.App;
import unnamed.AppContext;
import unnamed.AppServices;
import unnamed.AppTestRunner;
import unnamed.Host;
import unnamed.PrefFile;
import unnamed.Scheduler;

/**
 * The install broadcast stores the referrer and lets launch tracking start (bit 256); the
 * tracker sends a launch for a tracked campaign once the engine turns tracking on.
 */
@RunWith(AppTestRunner.class)
public class InstallReferrerTest {
    @Test
    public void installReferrerIsStoredAndStartsLaunchTracking() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Host.runUntil(2);
        SharedPreferences adx = AppServices.getPreferences(PrefFile.ADX);
        assertFalse(Scheduler.hasReached(256));
        assertFalse(adx.contains("adx_is_client_upgrade"));

        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dstore%26utm_campaign%3DADXspring"));
        Host.idle(100);

        assertEquals("utm_source%3Dstore%26utm_campaign%3DADXspring",
                App.getSettings().getString("install_referrer"));
        assertEquals("ADXspring", App.getSettings().getReferrerParameter("utm_campaign"));
        assertTrue(Scheduler.hasReached(256));
        // AdxLaunchTracker.init ran: it recorded that this is a fresh install.
        assertTrue(adx.contains("adx_is_client_upgrade"));
        assertFalse(adx.getBoolean("adx_is_client_upgrade", true));

        // Tracking on, campaigns only (flag 1): the referrer's ADX campaign qualifies.
        AppContext.instance.appState.update(1 << 1, true);
        Host.idle(100);
        assertEquals(1L, adx.getLong("adx_launch_send_count", 0L));
    }
}
