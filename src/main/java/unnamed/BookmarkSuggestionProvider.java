package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class BookmarkSuggestionProvider implements SuggestionProvider {
    private BookmarkModel bookmarkModel;

    public BookmarkSuggestionProvider(BookmarkModel model) {
        bookmarkModel = model;
    }

    @Override
    public final void query(String text, boolean flag, SuggestionCallback callback) {
        ArrayList results = new ArrayList();
        // Empty text gives an empty list, but the callback is still called once.
        if (text.length() > 0) {
            BookmarkModel model = bookmarkModel;
            // Filters all bookmarks by the text; each match becomes a score-900 suggestion.
            Iterator iterator = model.filter(new BookmarkQueryFilter(model, text), model.getAll()).iterator();

            while (iterator.hasNext()) {
                Bookmark bookmark = (Bookmark) iterator.next();
                results.add(new FavoriteSuggestion(bookmark));
            }
        }

        callback.onResults(results);
    }
}
