package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.opera.android.bookmarks.SimpleBookmarkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The omnibar's suggestions: the suggestion manager (AppServices.getSuggestionManager()) asks the
 * app's sources for typed text; a visited page, a bookmark and a speed dial entry are suggested.
 */
@RunWith(AppTestRunner.class)
public class SuggestionsTest {
    @Test
    public void visitedPagesBookmarksAndSpeedDialAreSuggestedForTypedText() throws Exception {
        SpeedDialStore bookmarks = BookmarksTest.loadedStore();
        FavoritesManager speedDial = SpeedDialTest.loadedModel();
        // The browser's UI comes up (search engines, history); a tab then reports the page it
        // shows.
        UiUtils.initialize(Robolectric.buildActivity(Activity.class).setup().get());
        EventBus.post(new UrlChangedEvent(null, "http://www.example.com/news", "http://www.example.com/news"));
        bookmarks.addItem(SimpleBookmarkItem.create("Example docs", "http://docs.example.net/"), bookmarks.getRoot());
        speedDial.addFolder("Shop", "http://www.example.org/shop", "");

        // What BrowserActivity's suggestion popup does for the typed text.
        final List<SuggestionBase> shown = new ArrayList<>();
        SuggestionController controller = new SuggestionController(new SuggestionsCallback() {
            @Override
            public void onSuggestions(String query, List items) {
                shown.clear();
                shown.addAll(items);
            }
        }, AppServices.getSuggestionManager());
        controller.query("exa", false);
        Host.idle(300);

        List<String> found = new ArrayList<>();
        for (SuggestionBase item : shown) {
            found.add(item.getType() + " " + item.getUrl());
        }
        assertTrue(found.toString(), found.contains("HISTORY http://www.example.com/news"));
        assertTrue(found.toString(), found.contains("BOOKMARK http://docs.example.net/"));
        assertTrue(found.toString(), found.contains("FAVORITE http://www.example.org/shop"));
    }
}
