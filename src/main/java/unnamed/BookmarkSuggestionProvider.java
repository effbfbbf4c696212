/*
 * Answers a query with every bookmark in the whole bookmark tree that passes a UrlSearchFilter for
 * the text, each wrapped as a FavoriteSuggestion.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BookmarkSuggestionProvider implements SuggestionSource {
    private BookmarksModel bookmarkModel;

    public BookmarkSuggestionProvider(BookmarksModel model) {
        bookmarkModel = model;
    }

    @Override
    public final void query(String text, boolean flag, SourceResultsCallback callback) {
        ArrayList results = new ArrayList();
        // Empty text gives an empty list, but the callback is still called.
        if (text.length() > 0) {
            BookmarksModel model = bookmarkModel;
            Iterator iterator = model.findAll(new UrlSearchFilter(model, text), model.getRootFolder()).iterator();

            while (iterator.hasNext()) {
                FavoriteItem bookmark = (FavoriteItem) iterator.next();
                results.add(new FavoriteSuggestion(bookmark));
            }
        }

        callback.onResults(results);
    }
}
