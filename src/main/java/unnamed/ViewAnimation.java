package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Animates properties of one view (the back-port's view.animate()), kept over the view's
 * android.view.ViewPropertyAnimator. The setters return this object for chaining.
 */
public final class ViewAnimation {
    private final ViewPropertyAnimator animator;

    private ViewAnimation(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    public static ViewAnimation animate(View view) {
        return new ViewAnimation(view.animate());
    }

    public ViewAnimation setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewAnimation setStartDelay(long delay) {
        animator.setStartDelay(delay);
        return this;
    }

    public ViewAnimation alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public ViewAnimation translationY(float value) {
        animator.translationY(value);
        return this;
    }

    /** A null listener removes the current one. */
    public ViewAnimation setListener(Animator.AnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
