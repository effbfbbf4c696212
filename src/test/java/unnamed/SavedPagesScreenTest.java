/*
 * Checks saved pages through the UI. The start page's Saved pages tile, found by its title string,
 * opens an EntryFragment whose grid lists the saved entries. The first test runs with nothing
 * saved. The second saves the loaded page from the add-to popup, goes back to the start page
 * through the menu, and opens the entry, found by the page's title, from a local file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.opera.android.MiniActivity;
import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Saved pages as the user drives them: the current page is saved from its "add to" popup, the
 * start page's Saved pages tile opens their folder, and tapping the page there opens its file.
 */
@RunWith(AppTestRunner.class)
public class SavedPagesScreenTest {
    @Test
    public void emptySavedPagesTileOpensItsEmptyFolder() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        UserActions.tile(UserActions.startPageGrid(activity), activity.getString(R.string.saved_pages_title))
                .performClick();
        Host.idle(500);
        EntryFragment folder = (EntryFragment) UserActions.screen(activity);
        // With nothing saved, the grid has no children and the empty view is shown instead.
        assertEquals(0, ((FavoriteGridView) folder.getView().findViewById(IdRes.ENTRY_GRID)).getChildCount());
        assertTrue(folder.getView().findViewById(IdRes.EMPTY_VIEW).isShown());
    }

    @Test
    public void savedPageIsListedInItsFolderAndOpensFromItsFile() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/article");
        // The title is read now because the saved entry's tile is found by it later.
        String title = ((BrowserActivity) activity).tabManager.getActiveTab().getTitle();

        UserActions.addTo((BrowserActivity) activity, R.id.add_to_saved_pages);
        assertEquals(activity.getString(R.string.page_saved_message), ShadowToast.getTextOfLatestToast());

        // The start page is opened again through the main menu, since the tile grid is shown
        // there.
        UserActions.menu(activity, R.id.menu_start_page);
        UserActions.tile(UserActions.startPageGrid(activity), activity.getString(R.string.saved_pages_title))
                .performClick();
        Host.idle(500);
        EntryFragment folder = (EntryFragment) UserActions.screen(activity);
        FavoriteGridView grid = (FavoriteGridView) folder.getView().findViewById(IdRes.ENTRY_GRID);
        assertEquals(1, grid.getChildCount());

        UserActions.tile(grid, title).performClick();
        Host.idle(1000);
        String url = ((BrowserActivity) activity).tabManager.getActiveTab().getUrl();
        assertTrue(url, url.startsWith("file://"));
        assertTrue(new File(url.substring("file://".length())).isFile());
    }
}
