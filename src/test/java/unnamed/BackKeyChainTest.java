package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The back key's chain (BrowserActivity.onKeyUp): an open popup, a panel, find in page, a
 * fragment on the back stack and a load close or stop first, in that order; then the tab goes
 * back in its history, a tab without history is closed; on the start page the task goes to the
 * background.
 */
@RunWith(AppTestRunner.class)
public class BackKeyChainTest {
    @Test
    public void backClosesEachOpenThingThenTheTabThenLeaves() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        Tab tab = activity.tabManager.getActiveTab();
        UserActions.load(activity, "http://example.com/first");
        UserActions.load(activity, "http://example.org/second");

        // The history popup of the bottom back button is the active popup: back closes only it.
        activity.findViewById(R.id.bottom_back_button).performLongClick();
        Host.idle(500);
        assertNotNull(activity.activeDialog);
        UserActions.back(activity);
        assertNull(activity.activeDialog);
        assertEquals("http://example.org/second", tab.getUrl());

        // The main menu panel (menu key), then find in page, close before anything else.
        UserActions.key(activity, KeyEvent.KEYCODE_MENU);
        assertSame(activity.mainMenu, activity.activePanel);
        UserActions.back(activity);
        assertNull(activity.activePanel);
        UserActions.menu(activity, R.id.menu_find_in_page);
        assertEquals(View.VISIBLE, activity.findInPage.getVisibility());
        UserActions.back(activity);
        assertNotEquals(View.VISIBLE, activity.findInPage.getVisibility());
        assertEquals("http://example.org/second", tab.getUrl());

        // A fragment on the back stack (settings) is popped.
        UserActions.menu(activity, R.id.menu_settings);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        UserActions.back(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("http://example.org/second", tab.getUrl());

        // A page that is still loading is stopped.
        UserActions.submit(activity, "http://example.net/third");
        for (int i = 0; i < 20 && !tab.isLoading(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(tab.isLoading());
        UserActions.back(activity);
        assertFalse(tab.isLoading());
        assertEquals(1, activity.tabManager.getTabCount());

        // A tab opened for a link has no history: back closes it and its opener is shown again.
        EventBus.post(new OpenLinkEvent("http://example.com/link"));
        Host.idle(500);
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals("http://example.com/link", activity.tabManager.getActiveTab().getUrl());
        UserActions.back(activity);
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(tab, activity.tabManager.getActiveTab());

        // Back through the history, which the omnibar follows, to the start page; there back
        // leaves the app to the background.
        UserActions.back(activity);
        UserActions.back(activity);
        assertEquals("http://example.com/first", tab.getUrl());
        assertEquals("example.com", tab.getTitle());
        assertEquals("example.com/first", activity.omniBar.getUrlField().getText().toString());
        UserActions.back(activity);
        assertEquals("velaui://startpage", tab.getUrl());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        UserActions.back(activity);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertSame(tab, activity.tabManager.getActiveTab());
    }
}
