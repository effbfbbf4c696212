/*
 * PageHandler that ServiceFactory returns for OLD_FAVORITES, even when Dimens.isBreamEnabled() is
 * false; execute calls FavoritesHelper.ImportFromCollection() and always returns PageResult.DONE.
 */
package unnamed;

import android.content.Context;

import com.opera.android.op.FavoritesHelper;

final class ImportCollectionAction implements PageHandler {
    final ServiceFactory factory;

    ImportCollectionAction(ServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final int execute(Context activity, PageRequest params) {
        FavoritesHelper.ImportFromCollection();

        return PageResult.DONE;
    }
}
