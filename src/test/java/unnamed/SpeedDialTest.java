package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The speed dial model (AppServices.getBookmarks(), a FavoritesManager over the engine's
 * favorites): the grid's root loads with its special folders, takes the current page and deletes
 * it, and follows the feeds setting.
 */
@RunWith(AppTestRunner.class)
public class SpeedDialTest {
    /** The model as startup attached it, once the engine has loaded the speed dial. */
    static FavoritesManager loadedModel() throws Exception {
        Host.runUntil(32768);
        FavoritesManager model = (FavoritesManager) AppServices.getBookmarks();
        for (int i = 0; i < 50 && !model.favorites.IsLoaded(); i++) {
            Host.idle(20);
        }
        assertTrue(model.favorites.IsLoaded());
        return model;
    }

    static List<String> titles(FavoriteFolder folder) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < folder.getChildCount(); i++) {
            titles.add(folder.getChild(i).getTitle());
        }
        return titles;
    }

    static FavoriteItem titled(FavoriteFolder folder, String title) {
        for (int i = 0; i < folder.getChildCount(); i++) {
            if (title.equals(folder.getChild(i).getTitle())) {
                return folder.getChild(i);
            }
        }
        return null;
    }

    static List<ViewType> viewTypes(FavoriteFolder folder) {
        List<ViewType> types = new ArrayList<>();
        for (int i = 0; i < folder.getChildCount(); i++) {
            types.add(folder.getChild(i).getViewType());
        }
        return types;
    }

    @Test
    public void gridLoadsWithItsSpecialFolders() throws Exception {
        FavoritesManager model = loadedModel();
        FavoriteFolder root = model.getRootFolder();
        // Bookmarks, saved pages and (feeds are on by default) feeds, titled from the resources.
        assertEquals(Arrays.asList(ViewType.BOOKMARK_FOLDER_VIEW_TYPE,
                ViewType.SAVED_PAGE_FOLDER_VIEW_TYPE, ViewType.RSS_BUTTON_VIEW_TYPE), viewTypes(root));
        for (String title : titles(root)) {
            assertTrue(title, title.length() > 0);
        }
    }

    @Test
    public void currentPageIsAddedLastAndDeleted() throws Exception {
        FavoritesManager model = loadedModel();
        FavoriteFolder root = model.getRootFolder();
        int before = root.getChildCount();
        // The grid's adapter over the root, as FavoritesFragment makes it.
        final List<String> heard = new ArrayList<>();
        new BookmarkAdapter(root).addListener(new AdapterListener() {
            @Override
            public void onRefresh() {
                heard.add("refresh");
            }

            @Override
            public void onItemRemoved(FavoriteItem item) {
                heard.add("removed " + item.getTitle());
            }

            @Override
            public void onItemChanged(FavoriteItem item, int flags) {
                heard.add("changed " + item.getTitle());
            }

            @Override
            public void onFolderChanged(FavoriteFolder folder) {
                heard.add("added to " + folder.getChildCount());
            }
        });

        // BrowserActivity's "add to speed dial": title, URL and favicon of the tab; a URL without
        // a scheme gets http://.
        model.addFolder("Example", "example.com/page", "");
        assertEquals(before + 1, root.getChildCount());
        FavoriteItem added = root.getChild(before);
        assertEquals("Example", added.getTitle());
        assertEquals("http://example.com/page", added.getUrl());
        assertEquals(added, model.findByUrl("http://example.com/page"));

        // Dropped on the trash can.
        model.removeItem(added);
        assertEquals(before, root.getChildCount());
        assertNull(titled(root, "Example"));
        assertEquals(Arrays.asList("added to " + (before + 1), "removed Example"), heard);
    }

    @Test
    public void feedsSettingShowsAndHidesTheFeedsFolder() throws Exception {
        FavoritesManager model = loadedModel();
        FavoriteFolder root = model.getRootFolder();

        App.getSettings().setPreference("feeds", FeedsMode.FEEDS_OFF - 1);
        assertEquals(Arrays.asList(ViewType.BOOKMARK_FOLDER_VIEW_TYPE,
                ViewType.SAVED_PAGE_FOLDER_VIEW_TYPE), viewTypes(root));

        App.getSettings().setPreference("feeds", FeedsMode.FEEDS_ON - 1);
        assertEquals(ViewType.RSS_BUTTON_VIEW_TYPE, root.getChild(root.getChildCount() - 1).getViewType());

        // Deleting the feeds tile turns the setting off.
        model.removeItem(root.getChild(root.getChildCount() - 1));
        assertTrue(App.getSettings().isFeedsDisabled());
        assertEquals(2, root.getChildCount());
    }
}
