/*
 * Finishes the continue button's fade-out on the welcome screen by restoring its default label and
 * hiding the button.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.opera.android.mini.R;

final class ContinueFadeOutListener extends AnimatorListenerAdapter {

    final WelcomeFragment welcome;
    final ViewPropertyAnimator animation;

    ContinueFadeOutListener(WelcomeFragment welcome, ViewPropertyAnimator animation) {
        this.welcome = welcome;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animator finishedAnimation) {
        // view.animate() returns the same ViewPropertyAnimator for a view, so the listener is
        // cleared to stop it firing on the button's later animations.
        animation.setListener(null);
        welcome.continueButton.setText(welcome.getResources().getString(R.string.continue_button));
        // INVISIBLE keeps the button's layout space but takes no clicks until a later fade-in
        // shows it again.
        welcome.continueButton.setVisibility(View.INVISIBLE);
    }

}
