package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;

/**
 * An animation of the animator back-port, kept over an android.animation.Animator. Listeners get
 * this object back in their callbacks.
 */
public class Dialog2 {
    final Animator animator;

    public Dialog2(Animator animator) {
        this.animator = animator;
    }

    public void start() {
        animator.start();
    }

    /** Stops where it is; listeners get cancel, then end. */
    public void cancel() {
        animator.cancel();
    }

    /** Jumps to the end values; listeners get end. */
    public void end() {
        animator.end();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    public boolean isStarted() {
        return animator.isStarted();
    }

    public Dialog2 setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public long getDuration() {
        return animator.getDuration();
    }

    public void setStartDelay(long delay) {
        animator.setStartDelay(delay);
    }

    public long getStartDelay() {
        return animator.getStartDelay();
    }

    /** A null interpolator animates linearly. */
    public void setInterpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    /** The object whose properties the animation sets (for loaded and property animations). */
    public void setTarget(Object target) {
        animator.setTarget(target);
    }

    public void addListener(MenuHost listener) {
        animator.addListener(new ListenerBridge(this, listener));
    }

    /** Hands the android callbacks on to a back-port listener, with the animation it was added to. */
    static final class ListenerBridge implements Animator.AnimatorListener {
        private final Dialog2 owner;
        final MenuHost listener;

        ListenerBridge(Dialog2 owner, MenuHost listener) {
            this.owner = owner;
            this.listener = listener;
        }

        private Dialog2 source(Animator animation) {
            return owner != null ? owner : new Dialog2(animation);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            listener.onAnimationStart(source(animation));
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            listener.onAnimationEnd(source(animation));
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            listener.onAnimationCancel(source(animation));
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            listener.onAnimationRepeat(source(animation));
        }
    }
}
