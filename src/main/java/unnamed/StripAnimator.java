package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the show and hide animations of a tab menu strip (or the whole menu) and passes them
 * to the menu, unless cancelled.
 */
public final class StripAnimator implements Animation.AnimationListener {
    final View view;
    private final Animation.AnimationListener menu;
    private boolean cancelled;

    public StripAnimator(View view, Animation.AnimationListener menu) {
        this.view = view;
        this.menu = menu;
    }

    public final void cancel() {
        cancelled = true;
        view.clearAnimation();
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        cancelled = false;
        menu.onAnimationStart(animation);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (!cancelled) {
            menu.onAnimationEnd(animation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
