package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a view to a position, over the view's ViewPropertyAnimator; it starts by itself. Its
 * listeners are framework animator listeners (Animator.AnimatorListener).
 */
public final class ViewMoveAnimator {
    private final ViewPropertyAnimator animator;
    private final List listeners = new ArrayList();

    private ViewMoveAnimator(ViewPropertyAnimator animator) {
        this.animator = animator;
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (Object listener : snapshot()) {
                    ((Animator.AnimatorListener) listener).onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Object listener : snapshot()) {
                    ((Animator.AnimatorListener) listener).onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (Object listener : snapshot()) {
                    ((Animator.AnimatorListener) listener).onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (Object listener : snapshot()) {
                    ((Animator.AnimatorListener) listener).onAnimationRepeat(animation);
                }
            }
        });
    }

    public static ViewMoveAnimator animate(View view) {
        return new ViewMoveAnimator(view.animate());
    }

    private Object[] snapshot() {
        return listeners.toArray();
    }

    public ViewMoveAnimator setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public ViewMoveAnimator x(float x) {
        animator.x(x);
        return this;
    }

    public ViewMoveAnimator y(float y) {
        animator.y(y);
        return this;
    }

    public ViewMoveAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** Makes the listener the only one. */
    public void setListener(Animator.AnimatorListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void addListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }
}
