/*
 * Copies each integer frame of a ValueAnimator into a view's top margin, so the view slides as the
 * value moves.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final UpgradeFragment fragment;
    final View view;

    MarginUpdateListener(UpgradeFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must be built with ofInt and the view's layout params must be
        // MarginLayoutParams, or these casts throw.
        int margin = (Integer) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        params.topMargin = margin;
        // Reassigning the params is what requests a layout pass, so the new margin takes effect.
        view.setLayoutParams(params);
    }

}
