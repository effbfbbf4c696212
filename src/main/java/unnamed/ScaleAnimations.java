/*
 * Builds combined scale-and-fade animators that show or hide a view, scaled about one of its
 * corners. Both public methods read durations from resources and pass them to buildAnimation.
 * buildAnimation picks the pivot corner and starts from the view's current scale and alpha when it
 * is visible. It then sets the pivot, now or at the next draw, and attaches a LayerTypeListener.
 * Building a new animation cancels whatever animator is still tagged on the view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Interpolator;

public final class ScaleAnimations {
    /**
     * Scratch point reused by every call, so calls must not overlap across threads.
     */
    private static final PointF tempPoint = new PointF();

    public static Animator createScaleIn(View view, int pivot) {
        Resources resources = view.getResources();
        int scaleDuration = resources.getInteger(IntegerIds.scaleDuration);
        int fadeDuration = resources.getInteger(IntegerIds.fadeDuration);
        // Show: scale from 0.9 to 1.0 and fade to fully opaque, ending visible.
        return buildAnimation(view, pivot, 0.9F, 1.0F, scaleDuration, Interpolators.decelerateFast, 1.0F, fadeDuration, Interpolators.decelerateMedium, false);
    }

    private static Animator buildAnimation(View view, int pivot, float fromScale, float toScale, int scaleDuration, Interpolator scaleInterpolator, float toAlpha, int fadeDuration, Interpolator fadeInterpolator, boolean reverse) {
        PointF point = tempPoint;
        // switchMap turns the 1-based pivot into a corner case; e.g. TOP_RIGHT gives (1, 0), the
        // top-right corner as fractions of width and height.
        switch (ScaleTypeSwitchMap.switchMap[pivot - 1]) {
            case 1:
                point.set(0.0F, 0.0F);
                break;
            case 2:
                point.set(1.0F, 0.0F);
                break;
            case 3:
                point.set(0.0F, 1.0F);
                break;
            case 4:
                point.set(1.0F, 1.0F);
                break;
            default:
                break;
        }

        float pivotX = tempPoint.x;
        float pivotY = tempPoint.y;
        // Cancels the animator still tagged on the view before the new animators are created, so
        // two animations do not drive scale and alpha at once.
        ViewTagListener.cancelPrevious(view);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{getScaleX(view, fromScale), toScale});
        scaleX.setDuration(scaleDuration);
        scaleX.setInterpolator(scaleInterpolator);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{getScaleY(view, fromScale), toScale});
        scaleY.setDuration(scaleDuration);
        scaleY.setInterpolator(scaleInterpolator);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{getAlpha(view), toAlpha});
        alpha.setDuration(fadeDuration);
        alpha.setInterpolator(fadeInterpolator);
        AnimatorSet group = new AnimatorSet();
        // The three animators run together, so the group lasts as long as the longer of the scale
        // and fade durations.
        group.playTogether(scaleX, scaleY, alpha);
        PreDrawSizeListener.scheduleApply(view, pivotX, pivotY);
        prepareAnimator(group, view, reverse);
        return group;
    }

    /** The view's scale now if it is shown (an animation may be under way), else the start value. */
    private static float getScaleX(View view, float fromScale) {
        return view.getVisibility() == View.VISIBLE ? view.getScaleX() : fromScale;
    }

    private static float getScaleY(View view, float fromScale) {
        return view.getVisibility() == View.VISIBLE ? view.getScaleY() : fromScale;
    }

    /** The view's alpha now if it is shown, else fully transparent. */
    private static float getAlpha(View view) {
        return view.getVisibility() == View.VISIBLE ? view.getAlpha() : 0.0F;
    }

    /**
     * The view is drawn in a hardware layer while the animation runs; a reverse (hiding)
     * animation leaves it hidden at the end.
     */
    private static void prepareAnimator(Animator animator, View view, boolean reverse) {
        LayerTypeListener.start(animator, view, reverse);
    }

    public static Animator createScaleOut(View view, int pivot) {
        Resources resources = view.getResources();
        int scaleDuration = resources.getInteger(IntegerIds.scaleDuration);
        int fadeDuration = resources.getInteger(IntegerIds.fadeDuration);
        // Hide: scale from 1.0 to 0.9 and fade to transparent; reverse = true makes the view
        // invisible at the end.
        return buildAnimation(view, pivot, 1.0F, 0.9F, scaleDuration, Interpolators.decelerateFast, 0.0F, fadeDuration, Interpolators.decelerateMedium, true);
    }
}
