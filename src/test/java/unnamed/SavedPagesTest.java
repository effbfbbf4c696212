package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Saved pages: the page engine saves the current page to a file and the speed dial's saved pages
 * folder gets an item for it; tapping that item asks for the file's URL to be loaded.
 */
@RunWith(AppTestRunner.class)
public class SavedPagesTest {
    /** Catches the load requests posted on the bus. */
    public static final class Loads {
        final List<LoadRequest> requests = new ArrayList<>();

        @Subscribe
        public void onLoad(LoadRequest request) {
            requests.add(request);
        }
    }

    @Test
    public void savedPageIsWrittenListedAndOpenedFromItsFile() throws Exception {
        FavoritesManager model = SpeedDialTest.loadedModel();
        ScrollableView page = new ScrollableView(null, 0);
        page.loadUrl("http://example.com/article", null, 0);
        Host.idle(200);

        // BrowserActivity.savePage: the active tab's page saves itself under the given name.
        assertTrue(page.savePage("Article"));

        FavoriteFolder savedPages = (FavoriteFolder) model.getRootFolder().getChild(1);
        assertEquals(ViewType.SAVED_PAGE_FOLDER_VIEW_TYPE, savedPages.getViewType());
        assertEquals(1, savedPages.getChildCount());
        SavedPageItem2 item = (SavedPageItem2) savedPages.getChild(0);
        assertEquals("Article", item.getTitle());
        String fileUrl = item.getFileUrl();
        assertTrue(fileUrl, fileUrl.startsWith("file://"));
        File file = new File(fileUrl.substring("file://".length()));
        assertTrue(file.getPath(), file.isFile() && file.length() > 0);

        // A tap on the tile: the speed dial's handler asks for the file to be loaded.
        EventBus.register(new FavoritesEventHandler(null, (byte) 0));
        Loads loads = new Loads();
        EventBus.register(loads);
        item.requestUpdate();
        assertEquals(1, loads.requests.size());
        assertEquals(fileUrl, loads.requests.get(0).url);
        assertEquals(AnimationType.FILE, loads.requests.get(0).mode);
    }
}
