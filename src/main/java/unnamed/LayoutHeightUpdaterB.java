/*
 * Applies each animated Integer as the view's layout height and passes the params back to the
 * view, so the view relayouts on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutHeightUpdaterB implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.LayoutParams layoutParams;
    final View view;

    public LayoutHeightUpdaterB(ViewGroup.LayoutParams params, View target) {
        layoutParams = params;
        view = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator's values must be Integers, e.g. from ValueAnimator.ofInt; any other value
        // type throws ClassCastException here.
        layoutParams.height = ((Integer) animator.getAnimatedValue()).intValue();
        view.setLayoutParams(layoutParams);
    }
}
