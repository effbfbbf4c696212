/*
 * Listener for the panel's close animation. When the animation ends, the panel root is hidden and
 * dismissCallback learns whether a selection was requested.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideListener implements Animation.AnimationListener {
    final ContextMenuPanel owner;

    PanelHideListener(ContextMenuPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.owner.root.setVisibility(View.GONE);
        // dismissCallback must be set by now, or this throws.
        this.owner.dismissCallback.onClosed(this.owner.closeRequested);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
