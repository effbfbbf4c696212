/*
 * The two tests each start the browser with Host.startBrowser, reach a sync screen through taps,
 * and idle the host so that queued work can run. They then read the fragment in the main fragment
 * container through UserActions.screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Sync as the user meets it, never signed in: the settings header opens the sync introduction, and
 * the tab switcher's synced tabs button shows that no other device has tabs.
 */
@RunWith(AppTestRunner.class)
public class SyncScreenTest {
    @Test
    public void settingsHeaderOpensTheSyncIntro() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        // The menu key opens the main menu, and its settings item opens the settings screen.
        UserActions.menu(activity, R.id.menu_settings);

        // The header is looked up in the settings fragment's own view.
        UserActions.screen(activity).getView().findViewById(ViewIds.syncHeader).performClick();
        Host.idle(500);

        View intro = UserActions.screen(activity).getView();
        // The tap replaced the settings screen in the main container.
        assertTrue(UserActions.screen(activity) instanceof SyncLinkFragment);
        assertEquals(View.VISIBLE, intro.findViewById(IdRes.sync_sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, intro.findViewById(IdRes.sync_sign_up_button).getVisibility());
    }

    @Test
    public void tabSwitcherOpensTheEmptySyncedTabs() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        // The tab count button opens the tab switcher, whose bottom strip holds the synced tabs
        // button.
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);

        ((BrowserActivity) activity).tabMenu.findViewById(R.id.tab_strip_bottom)
                .findViewById(IdRes.synced_tabs_button).performClick();
        Host.idle(500);

        // The cast fails with ClassCastException if any other screen is shown.
        SyncedTabsFragment synced = (SyncedTabsFragment) UserActions.screen(activity);
        assertTrue(UserActions.shownTexts(synced.getView()).contains(activity.getString(R.string.synced_tabs_empty_title)));
    }
}
