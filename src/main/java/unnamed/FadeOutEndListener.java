/*
 * Runs the next welcome-screen step when a fade-out ends, after detaching itself from the view's
 * shared ViewPropertyAnimator so later animations of that view do not call it again.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewPropertyAnimator;

final class FadeOutEndListener extends AnimatorListenerAdapter {

    final WelcomeFragment welcome;
    final ViewPropertyAnimator animation;
    final Runnable next;

    FadeOutEndListener(WelcomeFragment welcome, ViewPropertyAnimator animation, Runnable next) {
        this.welcome = welcome;
        this.animation = animation;
        this.next = next;
    }

    @Override
    public final void onAnimationEnd(Animator finishedAnimation) {
        animation.setListener(null);
        next.run();
    }

}
