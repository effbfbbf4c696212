package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a view to a position, over the view's ViewPropertyAnimator; it starts by itself. Its
 * listeners are back-port listeners (MenuHost).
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
                    ((MenuHost) listener).onAnimationStart(new Dialog2(animation));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Object listener : snapshot()) {
                    ((MenuHost) listener).onAnimationEnd(new Dialog2(animation));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (Object listener : snapshot()) {
                    ((MenuHost) listener).onAnimationCancel(new Dialog2(animation));
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (Object listener : snapshot()) {
                    ((MenuHost) listener).onAnimationRepeat(new Dialog2(animation));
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
    public void setListener(MenuHost listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void addListener(MenuHost listener) {
        listeners.add(listener);
    }
}
