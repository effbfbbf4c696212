/*
 * Completes a fade started by OmniBarUpdater.setIconVisibility. When the fade ends, it applies the
 * target visibility and removes the view's entry from the updater's animation map. On a fade-out
 * it also swaps in the new icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.widget.ImageView;

final class IconAnimationListener implements Animation.AnimationListener {
    final ImageView view;
    final int visibility;
    final boolean showing;
    final Drawable finalDrawable;
    final OmniBarUpdater owner;

    IconAnimationListener(OmniBarUpdater owner, ImageView view, int visibility, boolean showing, Drawable finalDrawable) {
        this.owner = owner;
        this.view = view;
        this.visibility = visibility;
        this.showing = showing;
        this.finalDrawable = finalDrawable;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(this.visibility);
        this.owner.animations.remove(this.view);
        // A fade-in set the icon before it started, so only a fade-out, which still shows the old
        // icon, needs the icon replaced here.
        if (!this.showing && this.finalDrawable != null) {
            this.view.setImageDrawable(this.finalDrawable);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

}
