package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;

import com.opera.android.mini.R;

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
        // The user sets the start page to show all tabs in settings, and a new tab from the tab
        // switcher shows the feed.
        showStartPage(activity, StartPageTabs.ALL);
        assertTrue(activity.findViewById(IdRes.categorySpinner).isShown());
        assertTrue(DiscoverManager.initialized);
        assertNull(DiscoverManager.activity);
    }

    /** Picks what the start page shows in settings, leaves them and opens a new tab from the switcher. */
    static void showStartPage(BrowserActivity activity, int tabs) throws InterruptedException {
        UserActions.menu(activity, R.id.menu_settings);
        UserActions.screen(activity).getView().findViewById(R.id.settings_start_page_content).performClick();
        Host.idle(300);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getView().findViewWithTag(tabs - 1).performClick();
        Host.idle(300);
        UserActions.back(activity);
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);
        activity.tabMenu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(1000);
    }
}
