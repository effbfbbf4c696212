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
 * The discover feed's start when the start page shows only the speed dial: attached with the
 * activity, its engine waits for the feed's first use. (The feed following the browser activity's
 * life is in DiscoverScreenTest.)
 */
@RunWith(AppTestRunner.class)
public class DiscoverTest {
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
