package unnamed;

import com.opera.android.favorites.FavoriteGridView;

public final class GridAnimationListener extends AnimationListenerAdapter {
    final FavoriteGridView gridView;

    public GridAnimationListener(FavoriteGridView paramFavoriteGridView) {
        gridView = paramFavoriteGridView;
    }

    /**
     * Cancel is handled like end, so layout resumes as soon as the animation is cancelled.
     */
    @Override
    public final void onAnimationCancel(Dialog2 paramDialog2) {
        onAnimationEnd(paramDialog2);
    }

    @Override
    public final void onAnimationEnd(Dialog2 paramDialog2) {
        gridView.setLayoutSuspended(false);
    }
}
