package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.opera.android.bar.OmniLayout;

/** Listener that cleans up the omni layout when its animation ends. */
public final class OmniLayoutHideCallback extends AnimatorListenerAdapter {
    /** Omnibox layout in control. */
    final OmniLayout layout;

    /** Whether to hide the right button of the right container at the end. */
    final boolean visible;

    /** View for which the animation is performed. */
    final View view;

    /**
     * Creates the listener.
     *
     * @param layout  omnibox layout.
     * @param visible whether to hide the right button of the right container at the end.
     * @param view    view for which the animation is performed.
     */
    public OmniLayoutHideCallback(
            OmniLayout layout, boolean visible, View view) {
        this.layout = layout;
        this.visible = visible;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (visible) {
            // A true visible hides the right button with GONE, freeing its space.
            OmniLayout.getRightContainer(layout).findViewById(IdRes.rightButton).setVisibility(View.GONE);
        }
        // The animated view is reset and the layout's transition is finished on every end,
        // whatever visible is.
        UiUtils.resetView(view);
        OmniLayout.finishTransition(layout);
    }
}
