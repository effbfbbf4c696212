/*
 * Tests the discover feed against the browser activity's life and its settings. liveWorkers counts
 * the feed's LooperThread workers across the process. The first test checks the cache folder,
 * start-up and ad receiver, that a recreate keeps the worker count at one, and that destroy clears
 * the receiver and activity. The other two check that the category bar writes its choice and that
 * a stored category and edition show at start and survive a start-page switch. That switch goes
 * through DiscoverTest.showStartPage, and the shown category is read by selectedCategory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.opera.android.MiniActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The discover feed as the browser activity drives it: attached with the activity, one worker for
 * the process however often the activity is made again, detached when it is destroyed; its
 * category bar writes the user's choice to the settings.
 */
@RunWith(AppTestRunner.class)
public class DiscoverScreenTest {
    /**
     * Thread.getAllStackTraces is a snapshot of the process's threads; isAlive skips any that
     * ended after the snapshot.
     */
    private static int liveWorkers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LooperThread && thread.isAlive()) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void feedFollowsTheActivityLife() throws Exception {
        ActivityController<MiniActivity> browser = Host.startBrowser();
        assertTrue(new File(browser.get().getCacheDir(), "news").isDirectory());
        assertTrue(DiscoverManager.initialized);
        // The feed's ads hear the channel's configuration from now on.
        assertSame(DiscoverManager.getAdManager(), AdManager.channelReceiver.manager);
        assertEquals(1, liveWorkers());

        // recreate destroys the activity and builds a new one; a count still of one shows no
        // second worker was started.
        browser.recreate();
        Host.idle(1000);
        assertNotNull(AdManager.channelReceiver);
        assertEquals(1, liveWorkers());

        // The full teardown in the platform's order, after which the feed lets go of the activity
        // and the receiver.
        browser.pause().stop().destroy();
        Host.idle(200);
        assertNull(AdManager.channelReceiver);
        assertNull(DiscoverManager.activity);
    }

    @Test
    public void categoryBarWritesTheSelectedCategory() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        Spinner categories = (Spinner) activity.findViewById(IdRes.categorySpinner);
        categories.setSelection(1);
        // Lets the bar's selection callback run and write the setting.
        Host.idle(300);
        assertEquals("science", App.getInstance().getSetting("discover_selected_category"));
    }

    @Test
    public void storedCategoryAndEditionComeBackAtTheStartAndWithTheFeed() throws Exception {
        // What an earlier run stored: Science and the edition India - Hindi.
        App.getInstance().setSetting("discover_selected_category", "science");
        // Country "in" with language "hi" is the edition shown as "India - Hindi".
        App.getSettings().putString("discover_selected_country", "in");
        App.getSettings().putString("discover_selected_language", "hi");
        BrowserActivity activity = Host.startBrowser().get();
        assertEquals("science", selectedCategory(activity));
        activity.findViewById(IdRes.categoryGridButton).performClick();
        Host.idle(500);
        View country = UserActions.screen(activity).getView().findViewById(ViewIds.countryButton);
        // Child 1 of the country row is its status line.
        assertEquals("India - Hindi", ((TextView) ((ViewGroup) country).getChildAt(1)).getText().toString());
        // The picker opened and left with back keeps the edition.
        country.performClick();
        Host.idle(300);
        UserActions.back(activity);
        assertEquals("hi", App.getSettings().getString("discover_selected_language"));
        UserActions.back(activity);

        // Switching to speed dial only and back to all, each time with a new tab, makes the feed's
        // bar afresh in the new tab.
        DiscoverTest.showStartPage(activity, StartPageTabs.SPEED_DIAL_ONLY);
        DiscoverTest.showStartPage(activity, StartPageTabs.ALL);
        assertEquals("science", selectedCategory(activity));
        assertEquals("science", App.getInstance().getSetting("discover_selected_category"));
    }

    private static String selectedCategory(BrowserActivity activity) {
        Spinner categories = (Spinner) activity.tabManager.getActiveTab().getContentView()
                .findViewById(IdRes.categorySpinner);
        // The bar's items are NavigationTarget; name is the same key stored in
        // discover_selected_category.
        return ((NavigationTarget) categories.getSelectedItem()).name;
    }
}
