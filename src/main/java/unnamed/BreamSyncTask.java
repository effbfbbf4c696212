/*
 * Runs the BREAM_BOOKMARKS page handler against the manager's model and clears the pending mark
 * only on SUCCESS, so onAttach queues it again otherwise. It is queued through runWhenReady, so
 * the model is loaded when it runs.
 */
package unnamed;

import android.content.Context;

final class BreamSyncTask implements Runnable {

    final BookmarkManager manager;
    final Context context;

    BreamSyncTask(BookmarkManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        PageHandler handler = AppServices.getPageHandler(PageType.BREAM_BOOKMARKS);
        if (handler != null) {
            int result = handler.execute(context, new BookmarkModelSource(manager.bookmarkModel));
            if (result == PageResult.SUCCESS) {
                Dimens.clearPending(PageType.BREAM_BOOKMARKS);
            }
        }
    }

}
