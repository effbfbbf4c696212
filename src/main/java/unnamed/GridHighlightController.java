/*
 * Animates the highlight view inside a grid item in and out and tracks whether a highlight is
 * shown. A show request always plays the in animation. A hide request plays the out animation only
 * while a highlight is shown, and it can skip straight to the end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;

import com.opera.android.favorites.FavoriteGridView;

public final class GridHighlightController implements HighlightCallback {
    final FavoriteGridView gridView;
    /**
     * True from a show request until the next hide request.
     */
    private boolean highlighted;

    private GridHighlightController(FavoriteGridView paramFavoriteGridView) {
        gridView = paramFavoriteGridView;
        highlighted = false;
    }

    public GridHighlightController(FavoriteGridView paramFavoriteGridView, byte paramByte) {
        this(paramFavoriteGridView);
    }

    @Override
    public final void onHighlightChanged(View paramView, boolean paramBoolean1, boolean paramBoolean2) {
        if (paramBoolean1) {
            highlighted = true;
            Animator localDialog = AnimatorInflater.loadAnimator(gridView.getContext(), UiUtils.highlight_in);
            localDialog.setTarget(paramView.findViewById(ViewIds.highlight));
            // Only the in animation redraws the grid at its start and end.
            localDialog.addListener(new GridHighlightAnimationListener(this));
            localDialog.start();
        } else if (highlighted) {
            highlighted = false;
            Animator localDialog = AnimatorInflater.loadAnimator(gridView.getContext(), UiUtils.highlight_out);
            localDialog.setTarget(paramView.findViewById(ViewIds.highlight));
            localDialog.start();
            // When the hide should not animate, end() sets the out animation straight to its final
            // values.
            if (!paramBoolean2) {
                localDialog.end();
            }
        }
    }

    @Override
    public final boolean isHighlighted() {
        return highlighted;
    }
}
