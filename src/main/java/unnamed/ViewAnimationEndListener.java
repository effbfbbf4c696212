package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * On end, hands the view, the finished animation and the direction flag to IntegerIds.
 */
public class ViewAnimationEndListener extends SimpleAnimationListener {
    private final View view;
    private boolean reverse;

    public ViewAnimationEndListener(View target, boolean reversed) {
        view = target;
        reverse = reversed;
    }

    /**
     * The two factories differ only in the reverse flag.
     */
    public static ViewAnimationEndListener createForward(View target) {
        return new ViewAnimationEndListener(target, false);
    }

    public static ViewAnimationEndListener createReverse(View target) {
        return new ViewAnimationEndListener(target, true);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        IntegerIds.applyAnimationEnd(view, animation, reverse);
    }
}
