/*
 * Reports app launches and deep-link launches to AdxReporter. It queues each event by type and
 * flushes the queue once a reporter session exists. init records the upgrade flag, registers a
 * state listener and tries to send a launch; that listener and handleDeepLink call back in later
 * to queue more events. All state is static and retries run on the main looper, so the queue, the
 * launchSent flag and the persisted send count are shared by every caller. init must run first,
 * because it sets the context, host and preferences that the other methods read.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AdxLaunchTracker {
    private static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by LaunchType, so at most one event of each kind is pending; a second enqueue of the
     * same kind replaces the earlier value.
     */
    private static final Map pendingEvents = new HashMap();
    private static final Runnable flushTask = new LaunchTrackerFlushTask();
    private static final AppStateListener listener = new LaunchTrackerListener();
    private static Context appContext;
    private static SharedPreferences prefs;
    private static String adxHost;
    /**
     * Set once the install/upgrade report has gone out, so that report is sent at most once per
     * process and always before the first queued event.
     */
    private static boolean initialized;
    /**
     * Set after the first Launch is reported, so later state changes in this process do not report
     * another launch.
     */
    private static boolean launchSent;

    private static void enqueue(LaunchType type, String value) {
        pendingEvents.put(type, value);
        flushEvents();
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        adxHost = appContext.getPackageName() + ".adx";
        prefs = AppServices.getPreferences(PrefFile.ADX);
        // Written only when the key is absent, so the value recorded on the first run is kept
        // across later runs.
        if (!prefs.contains("adx_is_client_upgrade")) {
            prefs.edit().putBoolean("adx_is_client_upgrade", !App.getInstance().isFreshInstall()).apply();
        }

        AppContext.instance.appState.addListener(listener);
        maybeSendLaunch();
    }

    public static boolean handleDeepLink(Intent intent) {
        boolean handled = false;
        if (intent != null && intent.getData() != null) {
            if (isEnabled()) {
                Uri data = intent.getData();
                String adxId = UrlUtils.getQueryValue(data, "ADXID");
                if (!TextUtils.isEmpty(adxId) && "adx".equals(intent.getScheme())) {
                    if (adxHost.equals(data.getHost())) {
                        if (!initialized) {
                            sendUpgradeInfo();
                        }

                        enqueue(LaunchType.DeepLinkLaunch, adxId);
                        handled = true;
                    }
                }
            }
        }

        return handled;
    }

    static void maybeSendLaunch() {
        int send = 1;
        if (isEnabled()) {
            // Skipped only when flag 0 is set and three launches have already been counted; when
            // flag 1 is set, a launch also needs a utm_campaign referrer starting with "ADX".
            if (!isLaunchOptedOut() || !reachedLaunchLimit()) {
                if (AppContext.instance.appState.hasFlag(1)) {
                    String campaign = App.getInstance().getReferrerParameter("utm_campaign");
                    if (TextUtils.isEmpty(campaign) || !campaign.startsWith("ADX")) {
                        send = 0;
                    }
                }
            } else {
                send = 0;
            }

            if (send != 0) {
                if (!initialized) {
                    sendUpgradeInfo();
                }

                if (!launchSent) {
                    enqueue(LaunchType.Launch, "");
                }
            }
        }

    }

    private static boolean reachedLaunchLimit() {
        // Example: after three reported launches the stored count is 3, so this returns true.
        return prefs.getLong("adx_launch_send_count", 0L) >= 3L;
    }

    private static boolean isLaunchOptedOut() {
        return AppContext.instance.appState.hasFlag(0);
    }

    private static boolean isEnabled() {
        return AppContext.instance.appState.isAdxEnabled();
    }

    static void flushEvents() {
        // Cancelling any posted retry first means repeated calls leave at most one retry pending.
        handler.removeCallbacks(flushTask);
        if (AdxReporter.getSession(appContext) != null) {
            Iterator iterator = pendingEvents.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                switch ((LaunchType) entry.getKey()) {
                    case Launch:
                        // The same skip rule as maybeSendLaunch, checked again at flush time
                        // because the event may have waited for a session.
                        if (!(isLaunchOptedOut() && reachedLaunchLimit())) {
                            String value = (String) entry.getValue();
                            if (!launchSent) {
                                AdxReporter.trackEvent(appContext, "Launch", value, "");
                                long count = prefs.getLong("adx_launch_send_count", 0L);
                                // The count is persisted, so the three-launch limit holds across
                                // restarts.
                                prefs.edit().putLong("adx_launch_send_count", 1L + count).apply();
                                launchSent = true;
                            }
                        }
                        // continue keeps the Launch case from falling through into the
                        // DeepLinkLaunch case below.
                        continue;
                    case DeepLinkLaunch:
                        AdxReporter.trackEvent(appContext, "DeepLinkLaunch", (String) entry.getValue(), "");
                }
            }

            // A Launch skipped above is dropped here as well; it is not kept for a later flush.
            pendingEvents.clear();
        } else {
            // Retry once the tracking session is available.
            handler.postDelayed(flushTask, 1000L);
        }

    }

    private static void sendUpgradeInfo() {
        // Reports whether this install was an upgrade, using false if init never stored the flag.
        AdxReporter.trackInstall(appContext, prefs.getBoolean("adx_is_client_upgrade", false));
        initialized = true;
    }
}
