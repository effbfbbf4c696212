package unnamed;

/**
 * The tab switcher moving its tabs after one was swiped away: the swiped tab (targetIndex) fades
 * out while the tabs close the gap to land on targetOffset (an index). closing is set when the
 * tabs to the right move in; reverse when the motion runs towards lower indices.
 */
public final class ScrollAnimation {
    public final int targetIndex;
    public final int targetOffset;
    public final boolean closing;
    public final boolean reverse;
    public final TabAnimation animation;

    public ScrollAnimation(int index, int target, FlingAnimation base, boolean closing) {
        this.targetIndex = index;
        this.targetOffset = target;
        this.closing = closing;
        this.reverse = target < index;
        float velocity = base != null && !base.isFinished() ? base.getCurrVelocity() : 0.0F;
        AngleInterpolator interpolator = AngleInterpolator.create(velocity, 1000);
        this.animation = new TabAnimation(interpolator.duration, 0, 1000, index, interpolator);
    }

    /** Progress from 0 to 1. */
    public final float getStep() {
        return ((Integer) animation.getValue()) / 1000.0F;
    }

    /** The angle, in steps between tabs, the tabs still have to go. */
    public static float stepToAngle(float step) {
        return 1.0F - step;
    }

    /** The swiped tab fades out as the tabs move. */
    public final int getAlpha() {
        return Math.round(255.0F * (1.0F - getStep()));
    }
}
