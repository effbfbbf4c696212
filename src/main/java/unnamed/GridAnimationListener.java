package unnamed;

import com.opera.android.favorites.FavoriteGridView;

public final class GridAnimationListener extends AnimationListenerAdapter {
    final FavoriteGridView gridView;

    public GridAnimationListener(FavoriteGridView paramFavoriteGridView) {
        gridView = paramFavoriteGridView;
    }

    @Override
    public final void onAnimationEnd(Dialog2 paramDialog2) {
        gridView.setLayoutSuspended(false);
    }
}
