package unnamed;

/**
 * Runs the given step when the animation ends.
 */
final class AnimatorEndListener extends AnimationListenerAdapter {

    final UpgradeFragment fragment;
    final Runnable runnable;

    AnimatorEndListener(UpgradeFragment fragment, Runnable runnable) {
        this.fragment = fragment;
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Dialog2 animation) {
        runnable.run();
    }

}
