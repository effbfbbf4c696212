package unnamed;

import android.content.Context;

/**
 * The legacy store lists (history, passwords) of an earlier version: this build has no reader for them, so there is nothing
 * to import and the page is done at once.
 */
final class ListPage implements PageHandler {
    ListPage(StoreId store, String label) {
    }

    @Override
    public final int execute(Context context, PageRequest request) {
        return PageResult.DONE;
    }
}
