package unnamed;

import com.opera.android.favorites.FavoriteGridView;

public final class GridAnimationListener extends AnimationListenerAdapter {
    final FavoriteGridView gridView;

    public GridAnimationListener(FavoriteGridView paramFavoriteGridView) {
        gridView = paramFavoriteGridView;
    }

    /**
     * Start is handled like end, so layout resumes as soon as the animation begins.
     */
    @Override
    public final void onAnimationStart(Dialog2 paramDialog2) {
        onAnimationEnd(paramDialog2);
    }

    @Override
    public final void onAnimationEnd(Dialog2 paramDialog2) {
        gridView.setLayoutSuspended(false);
    }
}
