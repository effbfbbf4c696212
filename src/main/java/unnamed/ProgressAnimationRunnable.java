/*
 * Performs one step of a multi-step wave animation shared through a ProgressAnimationState. Each
 * run moves the wave an equal share of the remaining distance, and the last run moves it exactly
 * onto the target.
 */
package unnamed;

import com.opera.android.custom_views.WaveView;

final class ProgressAnimationRunnable implements Runnable {

    final WelcomeFragment welcome;
    final ProgressAnimationState state;

    ProgressAnimationRunnable(WelcomeFragment welcome, ProgressAnimationState state) {
        this.welcome = welcome;
        this.state = state;
    }

    @Override
    public final void run() {
        WaveView wave = welcome.waveView;
        float value;
        // remaining is read before the increment. With 3 steps, target 1.0 and the wave at 0.4,
        // the runs aim for 0.6, then 0.8 if the wave got there, then exactly 1.0.
        int remaining = state.steps - state.completed;
        state.completed += 1;
        // The last step goes to the target, earlier ones cover an equal share of the rest
        if (remaining == 1) {
            value = state.target;
        } else {
            float current = state.welcome.waveView.getProgress();
            value = (state.target - current) / remaining + current;
        }
        wave.animateProgress(value, 1000, false);
    }

}
