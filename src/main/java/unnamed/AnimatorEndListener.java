/*
 * Runs a stored Runnable once an animator finishes, letting the upgrade screen's margin slide hand
 * control to the next step of a text change.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimatorEndListener extends AnimatorListenerAdapter {

    final UpgradeFragment fragment;
    final Runnable runnable;

    AnimatorEndListener(UpgradeFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        runnable.run();
    }

}
