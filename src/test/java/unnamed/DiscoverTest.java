package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;

/**
 * The discover feed follows the browser activity's life as BrowserActivity drives it through
 * DiscoverManager: its cache at startup, then attached (the engine starts at once when the start page
 * shows all its sections, else on first use), paused with the activity, detached on destroy.
 */
@RunWith(AppTestRunner.class)
public class DiscoverTest {
    @Test
    public void feedFollowsTheActivity() throws Exception {
        Host.runUntil(128 | 32768);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(activity.getCacheDir(), "news");

        DiscoverManager.init(activity.getApplicationContext(), dir);
        assertTrue(dir.isDirectory());

        App.getSettings().setPreference("start_page_tabs", StartPageTabs.ALL - 1);
        DiscoverManager.attach(activity);
        assertTrue(DiscoverManager.initialized);
        // The feed's ads hear the channel's configuration from now on.
        assertSame(DiscoverManager.getAdManager(), AdManager.channelReceiver.manager);

        DiscoverManager.pause(activity.getApplicationContext());
        DiscoverManager.detach(activity);
        assertNull(DiscoverManager.activity);
        assertNull(AdManager.channelReceiver);
    }

    @Test
    public void feedWaitsForFirstUseWhenTheStartPageShowsOnlyTheSpeedDial() throws Exception {
        Host.runUntil(128 | 32768);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DiscoverManager.init(activity.getApplicationContext(), new File(activity.getCacheDir(), "news"));
        App.getSettings().setPreference("start_page_tabs", StartPageTabs.SPEED_DIAL_ONLY - 1);

        DiscoverManager.attach(activity);
        assertSame(activity, DiscoverManager.activity);
        assertFalse(DiscoverManager.initialized);
        DiscoverManager.initializeOrResume();
        assertTrue(DiscoverManager.initialized);
        assertNull(DiscoverManager.activity);
    }
}
