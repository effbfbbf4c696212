/*
 * Each test starts the browser, puts entries into the FavoritesManager model, and runs queued work
 * with Host.idle so the start page grid rebuilds before the test touches it. The user's gestures
 * go through UserActions (click, drag, drag before, flick, long hold). Results are checked in the
 * model's root folder, using SpeedDialTest.titles and titled, and in the grid's tiles, which are
 * found by title. drawnTitles reads tiles by screen position rather than child order, so it can
 * catch tiles drawn in the wrong slot.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.opera.android.MiniActivity;
import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * The speed dial grid on the start page as the user drives it: its tiles show and open, the
 * current page is added from its "add to" popup or a new entry from the plus tile, a tile is
 * edited from the pen, dragged before another (and drawn where the model puts it), onto another
 * tile (a folder, which takes more tiles) or onto the trash, and a folder tile opens its own
 * screen, whose tiles open as those of the start page do.
 */
@RunWith(AppTestRunner.class)
public class SpeedDialScreenTest {
    /**
     * The cast throws ClassCastException if the bookmarks service is not a FavoritesManager, so
     * these tests need the speed dial model that startup installs.
     */
    private static FavoritesManager model() {
        return (FavoritesManager) AppServices.getBookmarks();
    }

    /**
     * Used after a tile click to see which page the active tab went to.
     */
    private static String tabUrl(MiniActivity activity) {
        return ((BrowserActivity) activity).tabManager.getActiveTab().getUrl();
    }

    @Test
    public void startPageShowsTheTilesAndTheBookmarksTileOpensBookmarks() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        FavoriteGridView grid = UserActions.startPageGrid(activity);
        // Bookmarks, saved pages, feeds and the plus tile, titled.
        assertEquals(4, grid.getChildCount());
        // A tile is looked up by the title it shows, so the tests do not depend on child indices
        // here.
        View bookmarks = UserActions.tile(grid, activity.getString(R.string.bookmarks_title));
        assertNotNull(UserActions.tile(grid, activity.getString(R.string.saved_pages_title)));
        assertTrue(UserActions.shownTexts(bookmarks).contains(activity.getString(R.string.bookmarks_title)));

        // The click's navigation is posted rather than run at once, so the idle is needed before
        // the shown screen is checked.
        bookmarks.performClick();
        Host.idle(500);
        assertTrue(UserActions.screen(activity) instanceof BookmarksPage);
    }

    @Test
    public void currentPageAddedToSpeedDialOpensFromItsTile() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/page");
        String title = ((BrowserActivity) activity).tabManager.getActiveTab().getTitle();

        // The tab's title is read before the "add to" popup is used, because that title is how the
        // new tile is found again on the start page.
        UserActions.addTo((BrowserActivity) activity, R.id.add_to_speed_dial);
        assertEquals(activity.getString(R.string.speed_dial_added_message), ShadowToast.getTextOfLatestToast());
        // The new tile is only reachable once the tab is back on the start page, which the URL
        // check confirms.
        UserActions.menu(activity, R.id.menu_start_page);
        assertEquals("velaui://startpage", tabUrl(activity));

        View tile = UserActions.tile(UserActions.startPageGrid(activity), title);
        tile.performClick();
        Host.idle(500);
        assertEquals("http://example.com/page", tabUrl(activity));
    }

    @Test
    public void tileDroppedOnThePenIsEdited() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        // The idle lets the grid take in the new entry before its tile is dragged.
        model().addFolder("Old", "http://old.example/", "");
        Host.idle(500);

        UserActions.drag(activity, UserActions.tile(UserActions.startPageGrid(activity), "Old"),
                activity.findViewById(R.id.pen));
        FavoriteEditFragment editor = (FavoriteEditFragment) UserActions.screen(activity);
        ((EditText) editor.getView().findViewById(ViewIds.title_edit)).setText("New");
        ((EditText) editor.getView().findViewById(ViewIds.url_edit)).setText("new.example/start");
        editor.getView().findViewById(ViewIds.save_button).performClick();
        Host.idle(500);

        assertNull(UserActions.screen(activity));
        FavoriteItem item = SpeedDialTest.titled(model().getRootFolder(), "New");
        assertEquals("http://new.example/start", item.getUrl());
        assertNotNull(UserActions.tile(UserActions.startPageGrid(activity), "New"));
    }

    @Test
    public void plusTileAddsATileOfYourOwn() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        FavoriteGridView grid = UserActions.startPageGrid(activity);
        // The plus tile is the grid's last child, after one tile for each root entry.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        Host.idle(500);

        FavoriteEditFragment form = (FavoriteEditFragment) UserActions.screen(activity);
        View save = form.getView().findViewById(ViewIds.save_button);
        // A new entry has no address yet, so it cannot be saved.
        assertFalse(save.isEnabled());
        ((EditText) form.getView().findViewById(ViewIds.title_edit)).setText("Lighthouse");
        ((EditText) form.getView().findViewById(ViewIds.url_edit)).setText("lighthouse.example/tours");
        save.performClick();
        Host.idle(500);

        assertNull(UserActions.screen(activity));
        FavoriteFolder root = model().getRootFolder();
        // A new entry from the plus tile is appended as the root's last child.
        assertEquals("Lighthouse", root.getChild(root.getChildCount() - 1).getTitle());
        assertEquals("http://lighthouse.example/tours", root.getChild(root.getChildCount() - 1).getUrl());
        assertNotNull(UserActions.tile(UserActions.startPageGrid(activity), "Lighthouse"));
    }

    @Test
    public void tileDroppedOnATileMakesAFolderThatTheTrashDeletes() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        // The order C, A, B leaves these three at root indices count-3, count-2 and count-1.
        model().addFolder("C", "http://c.example/", "");
        model().addFolder("A", "http://a.example/", "");
        model().addFolder("B", "http://b.example/", "");
        Host.idle(500);
        FavoriteFolder root = model().getRootFolder();
        int count = root.getChildCount();

        FavoriteGridView grid = UserActions.startPageGrid(activity);
        // Dropping A on B removes A, and B's slot becomes a folder holding B then A. That folder
        // sits at index count-2, and the root shrinks to count-1 entries.
        UserActions.drag(activity, UserActions.tile(grid, "A"), UserActions.tile(grid, "B"));
        FavoriteItem folder = root.getChild(count - 2);
        assertTrue(folder.isFolder());
        assertEquals(Arrays.asList("B", "A"), SpeedDialTest.titles((FavoriteFolder) folder));
        assertEquals(count - 1, root.getChildCount());
        // A tile dropped on the folder's tile goes into the folder.
        UserActions.drag(activity, UserActions.tile(grid, "C"), grid.getChildAt(count - 2));
        assertEquals(Arrays.asList("B", "A", "C"), SpeedDialTest.titles((FavoriteFolder) folder));

        // With C gone, the folder has moved up to index count-3. Sending it to the trash removes
        // it together with A and B, leaving count-3 entries.
        View folderTile = UserActions.startPageGrid(activity).getChildAt(count - 3);
        UserActions.drag(activity, folderTile, activity.findViewById(R.id.trash_can));
        assertEquals(count - 3, root.getChildCount());
        assertNull(SpeedDialTest.titled(root, "A"));
    }

    /** The titles of the grid's tiles, in the order they are drawn: row by row, left to right. */
    private static List<String> drawnTitles(FavoriteGridView grid) {
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add(grid.getChildAt(i));
        }
        // Tiles are ordered by Y, then by X within a row. getX and getY include any translation,
        // so this is where a tile is drawn, not its child index.
        tiles.sort(Comparator.comparingDouble((View tile) -> tile.getY()).thenComparingDouble(View::getX));
        List<String> titles = new ArrayList<>();
        for (View tile : tiles) {
            titles.add(String.valueOf(tile.getContentDescription()));
        }
        return titles;
    }

    @Test
    public void tilesReorderedByDraggingAreDrawnInTheModelsOrder() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        // These four become the last root entries: Ferry, Museum, Bakery, Harbour.
        model().addFolder("Ferry", "http://ferry.example/", "");
        model().addFolder("Museum", "http://museum.example/", "");
        model().addFolder("Bakery", "http://bakery.example/", "");
        model().addFolder("Harbour", "http://harbour.example/", "");
        Host.idle(500);
        FavoriteFolder root = model().getRootFolder();
        int count = root.getChildCount();

        // Tiles of the second row, below the drop buttons the drag shows.
        FavoriteGridView grid = UserActions.startPageGrid(activity);
        // Harbour before Museum gives Ferry, Harbour, Museum, Bakery. Bakery before Harbour then
        // gives Ferry, Bakery, Harbour, Museum, whose last three are the ones checked.
        UserActions.dragBefore(activity, UserActions.tile(grid, "Harbour"), UserActions.tile(grid, "Museum"));
        UserActions.dragBefore(activity, UserActions.tile(grid, "Bakery"), UserActions.tile(grid, "Harbour"));

        List<String> order = SpeedDialTest.titles(root);
        assertEquals(Arrays.asList("Bakery", "Harbour", "Museum"), order.subList(count - 3, count));
        // Each tile is drawn in its own slot, the plus tile last.
        assertEquals(order, drawnTitles(grid).subList(0, count));
        // count+1 distinct titles means every entry and the plus tile each have a tile with its
        // own description, with none missing or repeated.
        assertEquals(count + 1, new HashSet<>(drawnTitles(grid)).size());
    }

    @Test
    public void tileHeldRightOfARowOfTheScrolledGridGoesAfterItsLastTile() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        // Forty extra entries make the grid taller than the scroll view, so the flick has room to
        // scroll.
        for (int i = 0; i < 40; i++) {
            model().addFolder("Site " + i, "http://site" + i + ".example/", "");
        }
        Host.idle(500);
        ScrollView page = (ScrollView) activity.findViewById(R.id.scrollview_container);
        UserActions.flick(page, -page.getHeight() / 2);
        UserActions.frames(page, 1000);

        // The finger rests in the grid's margin right of Site 36, the last tile of a row far down
        // the grid, low enough to stay clear of the drop buttons the drag shows.
        FavoriteGridView grid = UserActions.startPageGrid(activity);
        View area = activity.findViewById(ViewIds.DRAG_AREA);
        View last = UserActions.tile(grid, "Site 36");
        int[] at = new int[2];
        int[] origin = new int[2];
        last.getLocationInWindow(at);
        area.getLocationInWindow(origin);
        // x sits in the window position of Site 36's right edge, moved to the drag area's
        // coordinates, plus half the gap to the grid's right edge. For example, with the tile at
        // 300, the area at 0, width 100, grid width 420 and tile right 400, x = 300 + 100 + 10 =
        // 410.
        float x = at[0] - origin[0] + last.getWidth() + (grid.getWidth() - last.getRight()) / 2f;
        // The point is 0.8 of the way down the tile, inside its row.
        float y = at[1] - origin[1] + last.getHeight() * 0.8f;
        // The long click starts the drag of Site 33, and the idle lets the drag set up before the
        // touch events arrive.
        UserActions.tile(grid, "Site 33").performLongClick();
        Host.idle(500);
        // Eight moves at the same point, then an up when i reaches 8, each followed by 100 ms, so
        // the drag stays over the margin long enough to pick its drop place.
        for (int i = 0; i <= 8; i++) {
            long now = SystemClock.uptimeMillis();
            area.dispatchTouchEvent(MotionEvent.obtain(now, now, i < 8 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, y, 0));
            Host.idle(100);
        }
        Host.idle(1000);

        List<String> order = SpeedDialTest.titles(model().getRootFolder());
        int row = order.indexOf("Site 34");
        // Site 33 is expected to leave its place before Site 34 and land after Site 36, the last
        // tile of that row, ahead of Site 37.
        assertEquals(Arrays.asList("Site 34", "Site 35", "Site 36", "Site 33", "Site 37"), order.subList(row, row + 5));
    }

    @Test
    public void folderTileOpensTheFolderScreen() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        model().addFolder("A", "http://a.example/", "");
        model().addFolder("B", "http://b.example/", "");
        FavoriteFolder root = model().getRootFolder();
        // replaceItem on A and B makes the last root entry a folder holding both, which is then
        // renamed so its tile can be found.
        model().replaceItem(SpeedDialTest.titled(root, "A"), SpeedDialTest.titled(root, "B"));
        FavoriteFolder folder = (FavoriteFolder) root.getChild(root.getChildCount() - 1);
        folder.setTitle("Trips");
        Host.idle(500);

        UserActions.tile(UserActions.startPageGrid(activity), "Trips").performClick();
        Host.idle(500);

        // The folder screen shows the folder's title in an editable field and its entries in a
        // grid of their own.
        EntryFragment screen = (EntryFragment) UserActions.screen(activity);
        assertEquals("Trips", ((EditText) screen.getView().findViewById(IdRes.ENTRY_TITLE)).getText().toString());
        FavoriteGridView grid = (FavoriteGridView) screen.getView().findViewById(IdRes.ENTRY_GRID);
        assertNotNull(UserActions.tile(grid, "A"));
        assertNotNull(UserActions.tile(grid, "B"));

        // A tile there closes the folder screen and loads its page.
        UserActions.tile(grid, "A").performClick();
        // The click both closes the folder screen and loads A's page; the idle runs the posted
        // work for both.
        Host.idle(500);
        assertNull(UserActions.screen(activity));
        assertEquals("http://a.example/", tabUrl(activity));
    }
}
