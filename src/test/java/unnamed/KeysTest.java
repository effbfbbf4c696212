package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The browser's keys (BrowserActivity.onKeyUp and dispatchKeyEvent): menu opens and closes the
 * main menu, search starts editing the address, F12 on the last tab leaves a new start page tab.
 */
@RunWith(AppTestRunner.class)
public class KeysTest {
    @Test
    public void menuSearchAndF12Keys() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();

        UserActions.key(activity, KeyEvent.KEYCODE_MENU);
        assertNotNull(activity.mainMenu);
        assertSame(activity.mainMenu, activity.activePanel);
        assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
        UserActions.key(activity, KeyEvent.KEYCODE_MENU);
        assertNull(activity.activePanel);

        // Search: the address field takes the focus and the suggestions come up.
        UserActions.key(activity, KeyEvent.KEYCODE_SEARCH);
        assertTrue(activity.omniBar.getUrlField().hasFocus());
        assertNotNull(activity.suggestionPopup);
        UserActions.back(activity);

        // F12 closes the active tab; the last one is replaced by a new start page tab.
        UserActions.load(activity, "http://example.com/page");
        Tab only = activity.tabManager.getActiveTab();
        UserActions.key(activity, KeyEvent.KEYCODE_F12);
        assertEquals(1, activity.tabManager.getTabCount());
        assertNotSame(only, activity.tabManager.getActiveTab());
        assertEquals("velaui://startpage", activity.tabManager.getActiveTab().getUrl());
    }
}
