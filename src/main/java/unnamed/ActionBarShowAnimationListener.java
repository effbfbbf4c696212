package unnamed;

import android.graphics.Point;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.opera.android.bar.ActionBar;

/** Listener for the show animation of the action bar's container. */
public final class ActionBarShowAnimationListener implements Animation.AnimationListener {
    /** The action bar. */
    final ActionBar bar;

    ActionBarShowAnimationListener(ActionBar bar) {
        this.bar = bar;
    }

    /**
     * Starts the hide animation of the container if it is still visible.
     *
     * @param animation Animation that has ended.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ActionBar bar = this.bar;
        // If the container was hidden while the show animation ran, no hide animation starts.
        if (bar.container.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation out =
                AnimationUtils.loadAnimation(bar.getContext(), UiUtils.hideAnimation);
        out.setAnimationListener(new ActionBarHideAnimationListener(bar));
        // Clears the ended show animation so the hide animation replaces it.
        // ActionBarHideAnimationListener sets the container INVISIBLE when the hide ends.
        bar.container.clearAnimation();
        bar.container.startAnimation(out);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        ActionBar bar = this.bar;

        /* Center the container over the menu button. */
        View menuButton = bar.findViewById(IdRes.menuButton);
        Point menuOffset = ViewUtils.getOffsetInGroup(menuButton, bar);
        int menuLeft = ActionBar.getContainer(bar).getLeft();
        int menuTop = ActionBar.getContainer(bar).getTop();
        // Centers by half the size difference. A 48px button at x 100 with a 200px container gives
        // 100 + (48 - 200) / 2 = 24.
        int menuOffsetX =
                menuOffset.x + (menuButton.getWidth() - ActionBar.getContainer(bar).getWidth()) / 2;
        int menuOffsetY =
                menuOffset.y + (menuButton.getHeight() - ActionBar.getContainer(bar).getHeight()) / 2;

        // Offsets move by the difference from the current position, so the container ends at
        // menuOffsetX and menuOffsetY wherever it started.
        ActionBar.getContainer(bar).offsetLeftAndRight(menuOffsetX - menuLeft);
        ActionBar.getContainer(bar).offsetTopAndBottom(menuOffsetY - menuTop);
    }
}
