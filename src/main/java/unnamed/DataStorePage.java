package unnamed;

import android.content.Context;

/**
 * The legacy data store of an earlier version: this build has no reader for them, so there is nothing
 * to import and the page is done at once.
 */
final class DataStorePage implements PageHandler {
    DataStorePage(StoreId store) {
    }

    @Override
    public final int execute(Context context, PageRequest request) {
        return PageResult.DONE;
    }
}
