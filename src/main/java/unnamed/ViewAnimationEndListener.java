package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * On end, shows the view (forward) or hides it (reverse).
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

    /** A forward animation leaves the view shown, a reverse one hidden. */
    private static void applyAnimationEnd(View view, boolean reverse) {
        view.clearAnimation();
        view.setVisibility(reverse ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        applyAnimationEnd(view, reverse);
    }
}
