package unnamed;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;

/**
 * Value animation of the animator back-port, kept over an android.animation.ValueAnimator: runs
 * between the given values and reports each frame to its update listeners.
 */
public class AnimatorFactory extends Dialog2 {
    final ValueAnimator valueAnimator;

    protected AnimatorFactory(ValueAnimator animator) {
        super(animator);
        valueAnimator = animator;
    }

    public static AnimatorFactory ofFloat(float... values) {
        return new AnimatorFactory(ValueAnimator.ofFloat(values));
    }

    public static AnimatorFactory ofInt(int... values) {
        return new AnimatorFactory(ValueAnimator.ofInt(values));
    }

    /** Animates several named values at once; read each with getAnimatedValue(name). */
    public static AnimatorFactory combine(PropertyValuesHolder... values) {
        return new AnimatorFactory(ValueAnimator.ofPropertyValuesHolder(values));
    }

    @Override
    public AnimatorFactory setDuration(long duration) {
        valueAnimator.setDuration(duration);
        return this;
    }

    /** ValueAnimator.RESTART (1) or REVERSE (2). */
    public void setRepeatMode(int mode) {
        valueAnimator.setRepeatMode(mode);
    }

    /** Times to repeat after the first run; -1 repeats until cancelled. */
    public void setRepeatCount(int count) {
        valueAnimator.setRepeatCount(count);
    }

    /** The current value (Float for ofFloat, Integer for ofInt). */
    public Object getAnimatedValue() {
        return valueAnimator.getAnimatedValue();
    }

    /** The current value of one of the values given to combine. */
    public Object getAnimatedValue(String name) {
        return valueAnimator.getAnimatedValue(name);
    }

    /**
     * Time played in the current run, in ms: as in the back-port, it starts again from 0 on each
     * repeat.
     */
    public long getPlayTime() {
        long played = valueAnimator.getCurrentPlayTime();
        long duration = valueAnimator.getDuration();
        return duration > 0 && valueAnimator.getRepeatCount() != 0 ? played % duration : played;
    }

    public void addUpdateListener(final ValueUpdateListener listener) {
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(AnimatorFactory.this);
            }
        });
    }

    /** Time between two frames of all animations, in ms, as last set (10 at first). */
    private static long frameDelay = 10L;

    public static long getFrameDelay() {
        return frameDelay;
    }

    public static void setFrameDelay(long delay) {
        frameDelay = delay;
        ValueAnimator.setFrameDelay(delay);
    }
}
