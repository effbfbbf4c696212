package unnamed;

/**
 * Listener of an animation of the animator back-port (Dialog2): told when it starts, ends, is
 * cancelled (end follows) and repeats.
 */
public interface MenuHost {
    void onAnimationStart(Dialog2 animator);

    void onAnimationEnd(Dialog2 animator);

    void onAnimationCancel(Dialog2 animator);

    void onAnimationRepeat(Dialog2 animator);
}
