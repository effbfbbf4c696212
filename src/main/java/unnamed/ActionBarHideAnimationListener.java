package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.bar.ActionBar;

/**
 * Listener that hides the action bar's container after its hide animation has finished.
 */
public final class ActionBarHideAnimationListener implements Animation.AnimationListener {
    /** Action bar whose container is hidden. */
    final ActionBar bar;

    /**
     * Creates the listener.
     *
     * @param bar action bar whose container is hidden.
     */
    ActionBarHideAnimationListener(ActionBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the layout space. ActionBarShowAnimationListener skips its hide step
        // whenever the container is not VISIBLE.
        ActionBar.getContainer(bar).setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
