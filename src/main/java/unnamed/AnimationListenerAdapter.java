package unnamed;

/**
 * Animation listener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class AnimationListenerAdapter implements MenuHost {
    @Override
    public void onAnimationStart(Dialog2 animator) {
    }

    @Override
    public void onAnimationEnd(Dialog2 animator) {
    }

    @Override
    public void onAnimationCancel(Dialog2 animator) {
    }

    @Override
    public void onAnimationRepeat(Dialog2 animator) {
    }
}
