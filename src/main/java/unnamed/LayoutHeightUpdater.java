/*
 * Sets a view's layout height to each animated Integer value and reapplies the same params object,
 * so the view lays out again on every frame.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.LayoutParams layoutParams;
    final View view;

    public LayoutHeightUpdater(ViewGroup.LayoutParams params, View target) {
        layoutParams = params;
        view = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value
        // type fails this cast.
        layoutParams.height = ((Integer) animator.getAnimatedValue()).intValue();
        view.setLayoutParams(layoutParams);
    }
}
