package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.opera.android.MiniActivity;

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
}
