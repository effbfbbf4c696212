package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The discover feed's start when the start page shows only the speed dial: attached with the
 * activity, its engine waits for the feed's first use.
 */
@RunWith(AppTestRunner.class)
public class DiscoverTest {
    @Test
    public void feedWaitsForFirstUseWhenTheStartPageShowsOnlyTheSpeedDial() throws Exception {
        App.getSettings().setPreference("start_page_tabs", StartPageTabs.SPEED_DIAL_ONLY - 1);
        BrowserActivity activity = Host.startBrowser().get();
        assertSame(activity, DiscoverManager.activity);
        assertFalse(DiscoverManager.initialized);
        DiscoverManager.initializeOrResume();
        assertTrue(DiscoverManager.initialized);
        assertNull(DiscoverManager.activity);
    }
}
