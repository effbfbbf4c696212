package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the activity once the exit overlay has faded in.
 */
final class ExitAnimationListener extends AnimatorListenerAdapter {
    final BrowserActivity activity;

    ExitAnimationListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.finish();
    }
}
