package unnamed;

import android.content.Context;

/**
 * The legacy bookmarks of an earlier version, read from the stream the provider opens: this build
 * has no reader for them, so there is nothing to import and the page is done at once.
 */
final class BookmarkPage implements PageHandler {
    final StreamProvider provider;

    BookmarkPage(StreamProvider provider) {
        this.provider = provider;
    }

    @Override
    public final int execute(Context context, PageRequest request) {
        return PageResult.DONE;
    }
}
