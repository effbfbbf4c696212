package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.opera.android.MiniActivity;
import com.opera.android.OmniBar;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The session: pausing the browser saves its tabs to appstate.bin, and the next browser activity
 * opens them again; the crash data follows the activity's lifecycle state; after trips to the
 * background and back the screens still open from their controls.
 */
@RunWith(AppTestRunner.class)
public class SessionTest {
    @Test
    public void pauseSavesTheTabsAndTheNextActivityRestoresThem() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        BrowserActivity activity = controller.get();
        assertEquals("Running", ExitTest.crashState());
        load(activity, "http://example.com/first");
        activity.openNewTab();
        Host.idle(500);
        load(activity, "http://example.org/second");
        File saved = activity.getFileStreamPath("appstate.bin");
        assertFalse(saved.exists());

        controller.pause();
        assertEquals("Paused", ExitTest.crashState());
        Host.idle(500);
        assertTrue(saved.exists());
        controller.resume();
        assertEquals("Running", ExitTest.crashState());
        controller.pause().stop();
        assertEquals("Stopped", ExitTest.crashState());
        controller.destroy();
        assertEquals("Destroying", ExitTest.crashState());

        // The next start of the browser opens the two tabs again, the second one active.
        Intent intent = new Intent(activity.getIntent());
        BrowserActivity next = Robolectric.buildActivity(MiniActivity.class, intent).setup().get();
        Host.idle(1000);
        assertEquals(2, next.tabManager.getTabCount());
        assertEquals("http://example.com/first", ((Tab) next.tabManager.getTabs().get(0)).getUrl());
        assertEquals("http://example.org/second", next.tabManager.getActiveTab().getUrl());
        assertEquals("Running", ExitTest.crashState());
    }

    @Test
    public void screensOpenFromTheirControlsAfterReturnsFromTheBackground() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        MiniActivity activity = controller.get();
        for (int i = 0; i < 3; i++) {
            controller.pause().stop();
            Host.idle(500);
            controller.restart().resume();
            Host.idle(500);
        }
        assertEquals("Running", ExitTest.crashState());

        UserActions.menu(activity, R.id.menu_settings);
        assertTrue(UserActions.screen(activity) instanceof MiniSettingsFragment);
        UserActions.back(activity);
        assertNull(UserActions.screen(activity));
        UserActions.menu(activity, R.id.menu_bookmarks);
        assertTrue(UserActions.screen(activity) instanceof BookmarksPage);
        UserActions.back(activity);
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);
        BrowserActivity browser = activity;
        assertSame(browser.tabMenu, browser.activePanel);
    }

    private static void load(BrowserActivity activity, String url) throws InterruptedException {
        OmniBar omniBar = (OmniBar) activity.findViewById(R.id.omni_bar);
        EditText field = omniBar.getUrlField();
        field.setText(url);
        omniBar.onEditorAction(field, EditorInfo.IME_NULL,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Host.idle(500);
    }
}
