/*
 * Runnable that calls UiUtils.initBookmarks with the stored context; onAttach runs it on the
 * AsyncTask thread pool.
 */
package unnamed;

import android.content.Context;

final class BookmarkInitTask implements Runnable {

    final BookmarkManager manager;
    final Context context;

    BookmarkInitTask(BookmarkManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        UiUtils.initBookmarks(context);
    }
}
