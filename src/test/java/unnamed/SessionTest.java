/*
 * Sends the browser through three pause, stop, restart and resume cycles, checking the crash state
 * string from ExitTest.crashState after each lifecycle call. It then checks that settings,
 * bookmarks and the tab menu still open from their controls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

/**
 * Trips to the background and back: the crash data follows the activity's lifecycle state, and
 * afterwards the screens still open from their controls.
 */
@RunWith(AppTestRunner.class)
public class SessionTest {
    @Test
    public void screensOpenFromTheirControlsAfterReturnsFromTheBackground() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        MiniActivity activity = controller.get();
        assertEquals("Running", ExitTest.crashState());
        // Three rounds show the state moves back and forth every time, not only on the first trip.
        for (int i = 0; i < 3; i++) {
            controller.pause();
            assertEquals("Paused", ExitTest.crashState());
            controller.stop();
            assertEquals("Stopped", ExitTest.crashState());
            // The idle lets pending work run while the activity is stopped, before it comes back.
            Host.idle(500);
            controller.restart().resume();
            assertEquals("Running", ExitTest.crashState());
            Host.idle(500);
        }

        UserActions.menu(activity, R.id.menu_settings);
        assertTrue(UserActions.screen(activity) instanceof MiniSettingsFragment);
        UserActions.back(activity);
        // After back, no screen is open, so the bookmarks item starts from the browser itself.
        assertNull(UserActions.screen(activity));
        UserActions.menu(activity, R.id.menu_bookmarks);
        assertTrue(UserActions.screen(activity) instanceof BookmarksPage);
        UserActions.back(activity);
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);
        // This assignment compiles without a cast because MiniActivity is a BrowserActivity.
        BrowserActivity browser = activity;
        assertSame(browser.tabMenu, browser.activePanel);
    }
}
