/*
 * Relays adapter data events to the grid: both a change and an invalidation only ask the grid view
 * for a new layout.
 */
package unnamed;

import android.database.DataSetObserver;

import com.opera.android.favorites.FavoriteGridView;

public final class GridDataObserver extends DataSetObserver {
    final FavoriteGridView gridView;

    public GridDataObserver(FavoriteGridView paramFavoriteGridView) {
        this.gridView = paramFavoriteGridView;
    }

    @Override
    public final void onChanged() {
        this.gridView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        this.gridView.requestLayout();
    }
}
