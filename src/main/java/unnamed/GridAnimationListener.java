package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.opera.android.favorites.FavoriteGridView;

public final class GridAnimationListener extends AnimatorListenerAdapter {
    final FavoriteGridView gridView;

    public GridAnimationListener(FavoriteGridView paramFavoriteGridView) {
        gridView = paramFavoriteGridView;
    }

    /**
     * Cancel is handled like end, so layout resumes as soon as the animation is cancelled.
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        gridView.setLayoutSuspended(false);
    }
}
