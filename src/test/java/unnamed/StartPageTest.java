package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.ScrollView;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start page's sections follow the start_page_tabs setting: the speed dial always, the
 * discover feed's sections (category bar, feed) only while the setting asks for all.
 */
@RunWith(AppTestRunner.class)
public class StartPageTest {
    @Test
    public void sectionsFollowTheStartPageTabsSetting() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        assertTrue(UserActions.startPageGrid(activity).isShown());
        assertTrue(activity.findViewById(IdRes.categorySpinner).isShown());

        App.getSettings().setPreference("start_page_tabs", StartPageTabs.SPEED_DIAL_ONLY - 1);
        Host.idle(500);
        assertNull(activity.findViewById(IdRes.categorySpinner));
        assertTrue(UserActions.startPageGrid(activity).isShown());
        assertEquals(1, ((BrowserActivity) activity).startPageHandler.sections.size());

        App.getSettings().setPreference("start_page_tabs", StartPageTabs.ALL - 1);
        Host.idle(500);
        assertTrue(activity.findViewById(IdRes.categorySpinner).isShown());
        assertTrue(UserActions.startPageGrid(activity).isShown());
    }

    @Test
    public void aFlingShowsTheFastScrollButtonLongEnoughToTapIt() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        FavoritesManager speedDial = (FavoritesManager) AppServices.getBookmarks();
        for (int i = 0; i < 40; i++) {
            speedDial.addFolder("Site " + i, "http://site" + i + ".example/", "");
        }
        Host.idle(500);
        ScrollView page = (ScrollView) activity.findViewById(R.id.scrollview_container);
        View button = activity.findViewById(R.id.fast_scroll_button);

        // A quick flick of the finger up the page flings it down: the button to the bottom shows,
        // and a tap on it takes the page there.
        UserActions.flick(page, -page.getHeight() / 2);
        long shown = SystemClock.uptimeMillis();
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        UserActions.frames(page, 1000);
        assertEquals(page.getChildAt(0).getHeight() - page.getHeight(), page.getScrollY());

        // It stays up for a while, then fades out and goes.
        while (button.getVisibility() == View.VISIBLE && SystemClock.uptimeMillis() - shown < 10000) {
            Host.idle(100);
        }
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(SystemClock.uptimeMillis() - shown >= 2000);
    }
}
