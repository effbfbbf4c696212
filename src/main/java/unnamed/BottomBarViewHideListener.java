package unnamed;

import android.view.View;
import android.view.animation.Animation;

/** Hides the animated view of the bottom navigation bar once its hide animation has ended. */
final class BottomBarViewHideListener implements Animation.AnimationListener {
    /** The holder of the callback. */
    final BottomBarHideAnimationListener owner;

    /**
     * Creates the listener.
     *
     * @param owner holder of the callback.
     */
    BottomBarViewHideListener(BottomBarHideAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the layout space. BottomBarEventHandler.onShowEvent sets the view
        // VISIBLE again before the next show.
        owner.view.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
