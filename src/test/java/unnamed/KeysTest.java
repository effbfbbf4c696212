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
 * main menu, search starts editing the address, F12 closes the tab.
 */
@RunWith(AppTestRunner.class)
public class KeysTest {
    @Test
    public void menuSearchAndF12Keys() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();

        key(activity, KeyEvent.KEYCODE_MENU);
        assertNotNull(activity.mainMenu);
        assertSame(activity.mainMenu, activity.activePanel);
        assertEquals(View.VISIBLE, activity.mainMenu.getVisibility());
        key(activity, KeyEvent.KEYCODE_MENU);
        assertNull(activity.activePanel);

        // Search: the address field takes the focus and the suggestions come up.
        key(activity, KeyEvent.KEYCODE_SEARCH);
        assertTrue(activity.omniBar.getUrlField().hasFocus());
        assertNotNull(activity.suggestionPopup);
        key(activity, KeyEvent.KEYCODE_BACK);

        // F12 closes the active tab; the last one is replaced by a new start page tab.
        Tab first = activity.tabManager.getActiveTab();
        activity.openNewTab();
        Host.idle(500);
        Tab second = activity.tabManager.getActiveTab();
        assertEquals(2, activity.tabManager.getTabCount());
        key(activity, KeyEvent.KEYCODE_F12);
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(first, activity.tabManager.getActiveTab());
        key(activity, KeyEvent.KEYCODE_F12);
        assertEquals(1, activity.tabManager.getTabCount());
        assertNotSame(first, activity.tabManager.getActiveTab());
        assertNotSame(second, activity.tabManager.getActiveTab());
        assertEquals("velaui://startpage", activity.tabManager.getActiveTab().getUrl());
    }

    private static void key(BrowserActivity activity, int code) throws InterruptedException {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        Host.idle(500);
    }
}
