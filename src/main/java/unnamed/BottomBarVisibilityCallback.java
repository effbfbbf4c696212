package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import com.opera.android.bar.BottomNavigationBar;

/**
 * When the bar's animation ends, updates the content padding or hides the bar, and resets its
 * layout and animation state.
 */
public final class BottomBarVisibilityCallback extends AnimatorListenerAdapter {
    /** Whether the bar ends up visible. */
    public boolean visible;

    /** Corresponding bottom navigation bar. */
    final BottomNavigationBar bar;

    private BottomBarVisibilityCallback(BottomNavigationBar bar) {
        this.bar = bar;
    }

    public BottomBarVisibilityCallback(BottomNavigationBar bar, byte b) {
        this(bar);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Update view layout and/or visibility.
        if (visible) {
            // visible must be set before the animation ends. It defaults to false, which makes the
            // bar GONE.
            bar.setContentPadding(true);
        } else {
            bar.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
        // The margin returns to 0 however the bar ends. The cast throws unless the layout params
        // are LinearLayout params.
        params.bottomMargin = 0;
        bar.setLayoutParams(params);

        // The bar's animator is cancelled and cleared so the next change starts a new one.
        BottomNavigationBar.getAnimator(bar).cancel();
        BottomNavigationBar.clearAnimator(bar);
        UiUtils.setAlpha(bar, 0.f);
        UiUtils.resetView(bar);
    }
}
