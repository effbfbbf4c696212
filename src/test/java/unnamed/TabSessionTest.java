package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.opera.android.MiniActivity;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

/**
 * The open tabs are saved when the browser is paused and come back when it starts again (in the
 * same app data), with their pages and history and the same tab current; the pause also writes
 * the changed tab thumbnails at once, and after a resume they are saved a while later again.
 */
@RunWith(AppTestRunner.class)
public class TabSessionTest {
    @Test
    public void tabsSavedOnPauseAreRestoredAtTheNextStart() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        BrowserActivity activity = controller.get();
        UserActions.load(activity, "http://example.com/one");
        // The tab switcher's new tab button opens the second tab.
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);
        activity.tabMenu.findViewById(R.id.tab_strip_bottom).findViewById(R.id.new_tab_button).performClick();
        Host.idle(1000);
        UserActions.load(activity, "http://example.org/two");
        UserActions.load(activity, "http://example.org/three");
        assertEquals(2, activity.tabManager.getTabCount());
        File saved = activity.getFileStreamPath("appstate.bin");
        assertFalse(saved.exists());

        // The pause writes the tabs.
        controller.pause();
        Host.idle(500);
        assertTrue(saved.exists());
        controller.stop().destroy();
        Host.idle(1000);

        BrowserActivity restarted = Host.startBrowser().get();
        List tabs = restarted.tabManager.getTabs();
        assertEquals(2, tabs.size());
        Tab first = (Tab) tabs.get(0);
        Tab second = (Tab) tabs.get(1);
        assertEquals("http://example.com/one", first.getUrl());
        assertEquals("http://example.org/three", second.getUrl());
        assertEquals(second, restarted.tabManager.getActiveTab());
        // The history came back too: back goes to the page before.
        assertTrue(second.canGoBack());
        second.goBack();
        Host.idle(500);
        assertEquals("http://example.org/two", second.getUrl());
    }

    @Test
    public void thumbnailsAreWrittenOnPauseAndLaterAfterAResumeAndReadBackAtTheNextStart() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        BrowserActivity activity = controller.get();
        UserActions.load(activity, "http://example.com/one");
        Tab tab = activity.tabManager.getActiveTab();
        File first = new File(activity.getFilesDir(), "tabbitmap_" + activity.tabManager.getThumbnailKey("http://example.com/one"));
        // Opening the tab switcher takes the tab's thumbnail.
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);
        assertNotNull(tab.getIcon());
        assertFalse(first.exists());

        // The pause writes the new thumbnail without waiting for the delayed save.
        controller.pause();
        assertTrue(first.length() > 4);

        // Once resumed, a new thumbnail is written by the delayed save again.
        controller.resume();
        UserActions.back(activity);
        UserActions.load(activity, "http://example.org/two");
        File second = new File(activity.getFilesDir(), "tabbitmap_" + activity.tabManager.getThumbnailKey("http://example.org/two"));
        activity.findViewById(R.id.bottom_tab_count_button).performClick();
        Host.idle(1000);
        assertFalse(second.exists());
        Host.idle(10000);
        assertTrue(second.length() > 4);
        int width = tab.getIcon().getWidth();

        controller.pause().stop().destroy();
        Host.idle(1000);
        BrowserActivity restarted = Host.startBrowser().get();
        Tab restored = restarted.tabManager.getActiveTab();
        assertEquals("http://example.org/two", restored.getUrl());
        ThumbnailEntry entry = restarted.tabMenu.tabContainer.thumbnailCache.getCachedImage(restored);
        assertNotNull(entry);
        assertEquals(width, entry.width());
    }
}
