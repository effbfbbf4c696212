/*
 * PageHandler that ServiceFactory returns for SPEED_DIAL; execute calls
 * Favorites.instance().ImportFromBream() and always returns PageResult.DONE, ignoring both
 * arguments and the stored factory.
 */
package unnamed;

import android.content.Context;

import com.opera.android.op.Favorites;

final class ImportBreamAction implements PageHandler {
    final ServiceFactory factory;

    ImportBreamAction(ServiceFactory factory) {
        this.factory = factory;
    }

    @Override
    public final int execute(Context activity, PageRequest params) {
        Favorites.instance().ImportFromBream();

        return PageResult.DONE;
    }
}
