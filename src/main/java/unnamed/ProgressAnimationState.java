/*
 * Shared step counter for ProgressAnimationRunnable: steps to run, steps run so far, and the
 * target fraction.
 */
package unnamed;

final class ProgressAnimationState {

    final WelcomeFragment welcome;
    final int steps;
    final float target;
    /**
     * completed starts at zero and only ProgressAnimationRunnable advances it.
     */
    int completed;

    public ProgressAnimationState(WelcomeFragment welcome, int steps, float target) {
        this.welcome = welcome;
        this.steps = steps;
        this.target = target;
    }

}
