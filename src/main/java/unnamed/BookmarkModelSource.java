package unnamed;

import com.opera.android.op.BookmarkModel;

/**
 * Asks a PageHandler to import legacy bookmarks into this model.
 */
final class BookmarkModelSource implements PageRequest {
    final BookmarkModel model;

    BookmarkModelSource(BookmarkModel model) {
        this.model = model;
    }
}
