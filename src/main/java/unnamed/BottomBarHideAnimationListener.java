package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.bar.BottomNavigationBar;

/**
 * Listener that starts the hide animation of a view in the bottom navigation bar once its show
 * animation has ended.
 */
public final class BottomBarHideAnimationListener implements Animation.AnimationListener {
    /** Navigation bar to get a context for the animation. */
    final BottomNavigationBar bar;

    /** View to animate. */
    final View view;

    /**
     * Creates the listener.
     *
     * @param bar  navigation bar to get a context for the animation.
     * @param view view to animate.
     */
    BottomBarHideAnimationListener(BottomNavigationBar bar, View view) {
        this.bar = bar;
        this.view = view;
    }

    /**
     * Starts the hide animation of the view.
     *
     * @param animation Animation that has ended.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Chains the hide after the show. BottomBarViewHideListener sets the view INVISIBLE when
        // the hide ends.
        Animation out =
                AnimationUtils.loadAnimation(bar.getContext(), UiUtils.hideAnimation);
        out.setAnimationListener(new BottomBarViewHideListener(this));
        // Clears the ended show animation before the hide starts.
        view.clearAnimation();
        view.startAnimation(out);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
