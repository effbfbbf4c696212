package unnamed;

import android.content.Context;

/**
 * The legacy search engines of an earlier version: this build has no reader for them, so there is nothing
 * to import and the page is done at once.
 */
final class SearchEnginesPage implements PageHandler {
    SearchEnginesPage() {
    }

    @Override
    public final int execute(Context context, PageRequest request) {
        return PageResult.DONE;
    }
}
