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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.opera.android.OmniBar;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rest of the back key's chain (BrowserActivity.onKeyUp): an open popup, a panel, find in
 * page, a fragment on the back stack and a load close or stop first, in that order; a tab
 * without history is closed; on the start page the task goes to the background.
 */
@RunWith(AppTestRunner.class)
public class BackKeyChainTest {
    @Test
    public void backClosesEachOpenThingThenTheTabThenLeaves() throws Exception {
        BrowserActivity activity = Host.startBrowser().get();
        Tab tab = activity.tabManager.getActiveTab();
        load(activity, "http://example.com/first");
        load(activity, "http://example.org/second");

        // The history popup of the bottom back button is the active popup: back closes only it.
        activity.findViewById(R.id.bottom_back_button).performLongClick();
        Host.idle(500);
        assertNotNull(activity.activeDialog);
        back(activity);
        assertNull(activity.activeDialog);
        assertEquals("http://example.org/second", tab.getUrl());

        // The main menu panel (menu key), then find in page, close before anything else.
        key(activity, KeyEvent.KEYCODE_MENU);
        assertSame(activity.mainMenu, activity.activePanel);
        back(activity);
        assertNull(activity.activePanel);
        activity.showFindInPage();
        Host.idle(500);
        assertEquals(View.VISIBLE, activity.findInPage.getVisibility());
        back(activity);
        assertNotEquals(View.VISIBLE, activity.findInPage.getVisibility());
        assertEquals("http://example.org/second", tab.getUrl());

        // A fragment on the back stack (settings) is popped.
        activity.openSettings();
        Host.idle(500);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        back(activity);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("http://example.org/second", tab.getUrl());

        // A page that is still loading is stopped.
        submit(activity, "http://example.net/third");
        for (int i = 0; i < 20 && !tab.isLoading(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(tab.isLoading());
        back(activity);
        assertFalse(tab.isLoading());
        assertEquals(1, activity.tabManager.getTabCount());

        // A tab opened for a link has no history: back closes it and its opener is shown again.
        EventBus.post(new OpenLinkEvent("http://example.com/link"));
        Host.idle(500);
        assertEquals(2, activity.tabManager.getTabCount());
        assertEquals("http://example.com/link", activity.tabManager.getActiveTab().getUrl());
        back(activity);
        assertEquals(1, activity.tabManager.getTabCount());
        assertSame(tab, activity.tabManager.getActiveTab());

        // Back through the history to the start page; there back leaves the app to the background.
        back(activity);
        back(activity);
        back(activity);
        assertEquals("velaui://startpage", tab.getUrl());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        back(activity);
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertSame(tab, activity.tabManager.getActiveTab());
    }

    private static void submit(BrowserActivity activity, String url) {
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();
        field.setText(url);
        omniBar.onEditorAction(field, EditorInfo.IME_NULL,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void load(BrowserActivity activity, String url) throws InterruptedException {
        submit(activity, url);
        Host.idle(500);
    }

    private static void key(BrowserActivity activity, int code) throws InterruptedException {
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        activity.dispatchKeyEvent(down);
        activity.dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
        Host.idle(500);
    }

    private static void back(BrowserActivity activity) throws InterruptedException {
        key(activity, KeyEvent.KEYCODE_BACK);
    }
}
