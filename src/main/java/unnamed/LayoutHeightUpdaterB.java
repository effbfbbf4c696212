package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class LayoutHeightUpdaterB implements ValueUpdateListener {
    final ViewGroup.LayoutParams layoutParams;
    final View view;

    public LayoutHeightUpdaterB(ViewGroup.LayoutParams params, View target) {
        layoutParams = params;
        view = target;
    }

    @Override
    public final void onAnimationUpdate(AnimatorFactory animator) {
        // Expects Integer values. Reassigning the params is what makes the height change take
        // effect.
        layoutParams.height = ((Integer) animator.getAnimatedValue()).intValue();
        view.setLayoutParams(layoutParams);
    }
}
