/*
 * Drives the bookmarks screen through its UI. Each test adds folders and bookmarks directly to
 * AppServices.getSpeedDialStore(), then opens the screen from the main menu. From there it acts
 * only through row clicks, long-press popup menus, the back key, the folder picker's buttons and
 * the toolbar. rows reads back what the list shows, and UserActions.screen tells which screen is
 * on top. The move-and-delete test closes the activity, calls BookmarksTest.restart and starts the
 * browser again to check that the tree was written without an explicit flush.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.opera.android.MiniActivity;
import com.opera.android.bookmarks.SimpleBookmarkFolder;
import com.opera.android.bookmarks.SimpleBookmarkItem;
import com.opera.android.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The bookmarks screen as the user drives it: opened from the main menu, folders open in it and a
 * bookmark loads in the tab; the current page is bookmarked from its "add to" popup; a long-pressed
 * row is moved into a folder (the folder picker makes one) or deleted, and the tree stays so at the
 * next start; the toolbar's sync icon leads to sync.
 */
@RunWith(AppTestRunner.class)
public class BookmarksScreenTest {
    /**
     * Casts whatever UserActions.screen returns after the menu item, so this throws if another
     * screen ends up on top.
     */
    static BookmarksPage openBookmarks(MiniActivity activity) throws InterruptedException {
        UserActions.menu(activity, R.id.menu_bookmarks);
        return (BookmarksPage) UserActions.screen(activity);
    }

    /**
     * Reads only the row views the ListView has created, not the whole adapter. Each row must hold
     * an android.R.id.text1 TextView.
     */
    static List<String> rows(BookmarksPage page) {
        ListView list = page.getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return titles;
    }

    @Test
    public void menuOpensBookmarksAFolderOpensAndABookmarkLoads() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        SpeedDialStore store = AppServices.getSpeedDialStore();
        // The store is filled before the screen opens, so the first listing already shows the
        // folder.
        BookmarkFolder work = store.addFolder(SimpleBookmarkFolder.createNamed("Work"), store.getRoot());
        store.addItem(SimpleBookmarkItem.create("Example", "http://example.com/bookmarked"), work);

        BookmarksPage page = openBookmarks(activity);
        assertEquals(java.util.Collections.singletonList("Work"), rows(page));

        ListView list = page.getListView();
        // Clicking a folder row opens that folder in the same page; currentFolder reports it.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.idle(300);
        assertEquals(work, page.currentFolder());
        assertEquals(java.util.Collections.singletonList("Example"), rows(page));

        // Clicking a bookmark row instead closes the screen and loads its URL.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Host.idle(1000);
        // The screen closes and the tab loads the bookmark.
        assertNull(UserActions.screen(activity));
        assertEquals("http://example.com/bookmarked",
                ((BrowserActivity) activity).tabManager.getActiveTab().getUrl());
    }

    @Test
    public void backKeyGoesUpOneFolderAtATimeThenClosesTheScreen() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        SpeedDialStore store = AppServices.getSpeedDialStore();
        BookmarkFolder work = store.addFolder(SimpleBookmarkFolder.createNamed("Work"), store.getRoot());
        BookmarkFolder trips = store.addFolder(SimpleBookmarkFolder.createNamed("Trips"), work);
        BookmarksPage page = openBookmarks(activity);
        // Row 0 is clicked twice: the root holds only Work and Work holds only Trips, so this goes
        // root, then Work, then Trips.
        for (int level = 0; level < 2; level++) {
            page.getListView().performItemClick(page.getListView().getChildAt(0), 0, 0);
            Host.idle(300);
        }
        assertEquals(trips, page.currentFolder());

        // Each back press goes up one folder while the same page stays on screen. Only a back
        // press at the root closes it.
        UserActions.back(activity);
        assertEquals(work, page.currentFolder());
        UserActions.back(activity);
        assertEquals(store.getRoot(), page.currentFolder());
        assertSame(page, UserActions.screen(activity));
        UserActions.back(activity);
        assertNull(UserActions.screen(activity));
    }

    @Test
    public void currentPageIsBookmarkedFromItsAddToPopup() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        UserActions.load(activity, "http://example.com/page");
        // The title is read before adding, because the new row is expected to show the page's
        // title.
        String title = ((BrowserActivity) activity).tabManager.getActiveTab().getTitle();

        UserActions.addTo((BrowserActivity) activity, R.id.add_to_bookmarks);

        // A toast confirms the bookmark was added.
        assertEquals(activity.getString(R.string.bookmark_added_message), ShadowToast.getTextOfLatestToast());
        BookmarksPage page = openBookmarks(activity);
        assertEquals(java.util.Collections.singletonList(title), rows(page));
    }

    /** Long-presses the row with that title and picks the item of the popup menu it opens. */
    static void rowAction(BookmarksPage page, String title, int itemId) throws InterruptedException {
        // The title must be among the visible rows. Otherwise indexOf gives -1 and getChildAt
        // returns no row to long-press.
        page.getListView().getChildAt(rows(page).indexOf(title)).performLongClick();
        Host.idle(300);
        UserActions.popupMenuItem(itemId);
    }

    @Test
    public void bookmarkMovedIntoANewFolderAndAnotherDeletedStayAfterARestart() throws Exception {
        ActivityController<MiniActivity> controller = Host.startBrowser();
        MiniActivity activity = controller.get();
        SpeedDialStore store = AppServices.getSpeedDialStore();
        // Two bookmarks are added in this order, but the expected listing at 633 shows them the
        // other way round.
        store.addItem(SimpleBookmarkItem.create("Tide tables", "http://tides.example/"), store.getRoot());
        store.addItem(SimpleBookmarkItem.create("Old menu", "http://cafe.example/menu"), store.getRoot());
        BookmarksPage page = openBookmarks(activity);

        // The folder picker's Close leaves the bookmark where it was.
        rowAction(page, "Tide tables", R.string.menu_move_to_folder);
        BookmarkFolderFragment picker = (BookmarkFolderFragment) UserActions.screen(activity);
        // Close gives up the move; the bookmarks page is fetched again because the picker covered
        // it.
        picker.getView().findViewById(IdRes.folder_close_button).performClick();
        Host.idle(500);
        page = (BookmarksPage) UserActions.screen(activity);
        assertEquals(Arrays.asList("Old menu", "Tide tables"), rows(page));

        // Moved into a folder made in the picker: its dialog takes no empty name.
        rowAction(page, "Tide tables", R.string.menu_move_to_folder);
        picker = (BookmarkFolderFragment) UserActions.screen(activity);
        picker.getView().findViewById(IdRes.folder_add_button).performClick();
        Host.idle(300);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = (EditText) ((android.view.ViewGroup) dialog.findViewById(R.id.alertContent)).getChildAt(0);
        // An empty name keeps the dialog's positive button disabled.
        name.setText("");
        assertFalse(dialog.findViewById(R.id.alertPositiveButton).isEnabled());
        name.setText("Harbour trips");
        dialog.findViewById(R.id.alertPositiveButton).performClick();
        Host.idle(300);
        // After the folder is created, the picker's title shows it, meaning the picker is now
        // inside the new folder.
        TextView shown = (TextView) picker.getView().findViewById(IdRes.itemTitle);
        assertEquals("Harbour trips", shown.getText().toString());
        // Up shows the top again, where the new folder is listed.
        picker.getView().findViewById(IdRes.folder_up_button).performClick();
        Host.idle(300);
        // Up returns the picker to the root, whose title comes from a string resource.
        assertEquals(activity.getString(R.string.folder_picker_root_title), shown.getText().toString());
        ListView folders = (ListView) picker.getView().findViewById(IdRes.folder_list);
        // The new folder is expected as the first row of the picker's root list; clicking it
        // enters it again.
        folders.performItemClick(folders.getChildAt(0), 0, 0);
        assertEquals("Harbour trips", shown.getText().toString());
        // OK moves the long-pressed bookmark into the folder the picker is showing.
        picker.getView().findViewById(IdRes.folder_ok_button).performClick();
        Host.idle(500);
        page = (BookmarksPage) UserActions.screen(activity);
        // The bookmark has left the root, and the new folder shows in its place.
        assertEquals(Arrays.asList("Harbour trips", "Old menu"), rows(page));

        rowAction(page, "Old menu", R.string.menu_delete);
        // Deleting from the row menu drops the row with no further confirmation or idling.
        assertEquals(Collections.singletonList("Harbour trips"), rows(page));
        // The screen under the picker kept its place: one step back leaves it.
        page.getView().findViewById(IdRes.toolbar_back).performClick();
        Host.idle(500);
        assertNull(UserActions.screen(activity));

        // The next start shows the same tree.
        controller.pause().stop().destroy();
        Host.idle(1000);
        // restart drops the store and sync objects without a flush, so only what was written
        // during the shutdown above can appear.
        BookmarksTest.restart();
        page = openBookmarks(Host.startBrowser().get());
        assertEquals(Collections.singletonList("Harbour trips"), rows(page));
        // Inside the folder is the bookmark moved into it before the restart.
        page.getListView().performItemClick(page.getListView().getChildAt(0), 0, 0);
        Host.idle(300);
        assertEquals(Collections.singletonList("Tide tables"), rows(page));
    }

    @Test
    public void aFolderIsDeletedWithItsBookmarksFromItsRowMenu() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        SpeedDialStore store = AppServices.getSpeedDialStore();
        BookmarkFolder trips = store.addFolder(SimpleBookmarkFolder.createNamed("Trips"), store.getRoot());
        store.addItem(SimpleBookmarkItem.create("Ferry", "http://ferry.example/"), trips);
        store.addItem(SimpleBookmarkItem.create("Bus", "http://bus.example/"), trips);
        store.addItem(SimpleBookmarkItem.create("News", "http://news.example/"), store.getRoot());
        BookmarksPage page = openBookmarks(activity);

        // Deleting the folder removes it together with its two bookmarks, leaving only the root's
        // own bookmark.
        rowAction(page, "Trips", R.string.menu_delete);
        assertEquals(Collections.singletonList("News"), rows(page));
    }

    @Test
    public void syncIconOnTheToolbarOpensTheSyncIntro() throws Exception {
        MiniActivity activity = Host.startBrowser().get();
        BookmarksPage page = openBookmarks(activity);

        // ViewIds.actionButton is the toolbar's sync icon.
        page.getView().findViewById(ViewIds.actionButton).performClick();
        Host.idle(500);

        // Never signed in: the sync introduction, opened for the bookmarks ("bm").
        assertTrue(UserActions.screen(activity) instanceof SyncLinkFragment);
        // The sign-in button is the sign that this is the introduction for a user who never signed
        // in.
        assertNotNull(UserActions.screen(activity).getView().findViewById(IdRes.sync_sign_in_button));
    }
}
