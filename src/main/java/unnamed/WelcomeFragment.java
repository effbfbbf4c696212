/*
 * Runs the welcome screen on top of EulaFragment. The wave reports steps 0, 50 and 100, which show
 * the welcome text, start the stepped and creeping progress animations, and fade in the continue
 * button. A decompression failure, a failed push or loaded strings switch the screen to a final
 * state with a message and an OK or Retry button; pressing that button either exits or shows the
 * EULA text and restarts the wave. progress, pushFailed and decompressFailed survive recreation
 * through the saved state. onDestroyView cancels the timeout, the scheduler tasks and the bus
 * subscription.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;
import com.opera.android.mini.R;

public final class WelcomeFragment extends EulaFragment implements ProgressStepListener {

    WaveView waveView;
    Button continueButton;
    TextView welcomeText;
    private View infoText;
    /**
     * A new listener is created in each onCreateView and set to null in onDestroyView.
     */
    private WelcomeBusListener busListener;
    /**
     * Wave fraction kept across view recreation; it is read from the wave on destroy and in the
     * final state, and restored from saved state in onCreate.
     */
    float progress;
    /**
     * The runnable most recently registered by startProgressAnimation, kept so it can be
     * cancelled; null when none is pending.
     */
    private Runnable progressRunnable;
    private final Runnable timeoutRunnable = new ProgressTimeoutTask(this);
    private final Runnable decompressRunnable = new DecompressFailedTask(this);
    final ProgressAnimator progressAnimator = new ProgressAnimator(this, (byte) 0);
    private final Handler handler = new Handler();
    /**
     * True while the final state is showing; it keeps showFinalState from running twice and
     * enables the continue button's click.
     */
    private boolean continuing;
    boolean pushFailed;
    boolean decompressFailed;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        busListener = new WelcomeBusListener(this, (byte) 0);
        EventBus.register(busListener);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        waveView = (WaveView) view.findViewById(R.id.wave);
        continueButton = (Button) view.findViewById(R.id.continue_button);
        welcomeText = (TextView) view.findViewById(R.id.welcome_text);
        infoText = view.findViewById(R.id.info_text);
        // Any of these three conditions means the new view must show the final state again, with
        // the wave at the saved fraction rather than restarted.
        boolean finalState = StringResources.isInitialized() || pushFailed ||
                decompressFailed;
        if (finalState) {
            waveView.setProgress(progress);
            showFinalState();
        } else {
            updateWave();
        }
        updateButtonPadding();
        return view;
    }

    private void updateButtonPadding() {
        // Portrait and landscape use different top and bottom margins; onConfigurationChanged
        // calls this again so a rotation handled without recreation updates them.
        int orientation = getResources().getConfiguration().orientation;
        boolean isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT;
        int paddingId = isPortrait ? R.dimen.start_welcome_button_pad_portrait :
                R.dimen.start_welcome_button_pad_landscape;
        Resources resources = getResources();
        int padding = resources.getDimensionPixelSize(paddingId);
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) continueButton.getLayoutParams();
        params.topMargin = params.bottomMargin = padding;
        continueButton.setLayoutParams(params);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        updateButtonPadding();
    }

    @Override
    public final void onProgressStep(int step) {
        switch (step) {
            case 0:
                welcomeText.setVisibility(View.VISIBLE);
                // The animated fade plays only on a fresh start, when no progress was restored.
                if (progress == 0.0f) {
                    Animator fadeIn = AnimatorInflater.loadAnimator(welcomeText.getContext(),
                            R.animator.overgrow_fade_in);
                    fadeIn.setTarget(welcomeText);
                    fadeIn.start();
                }
                // Half a second later, ProgressTimeoutTask may start animations if progress is
                // still below 0.5.
                if (progress < 0.5f) handler.postDelayed(timeoutRunnable, 500);
                break;
            case 50:
                // The old reference is dropped before startProgressAnimation stores its new
                // runnable.
                progressRunnable = null;
                if (progress < 1.0f) {
                    // Starts stepped steps under a fixed mask toward full progress and also creeps
                    // the wave toward 0.8.
                    startProgressAnimation(2048, 1.0f);
                    progressAnimator.animateTo(0.8f);
                }
                break;
            case 100:
                progressRunnable = null;
                // Step 100 triggers the same scheduler value as the upgrade screen's done
                // runnable.
                Scheduler.trigger(262144);
                if (progress < 1.0f) {
                    int duration = getResources().getInteger(
                            R.integer.fade_in_text_duration);
                    // The button fades in between one and two durations, and the info text between
                    // two and three, so they appear one after the other.
                    fadeIn(continueButton, duration, duration);
                    fadeIn(infoText, duration, duration * 2);
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores what onSaveInstanceState wrote; a fresh start begins at zero progress with
            // no failures.
            progress = savedInstanceState.getFloat("initialProgress");
            pushFailed = savedInstanceState.getBoolean("pushFailed");
            decompressFailed = savedInstanceState.getBoolean("decompressFailed");
        } else {
            progress = 0.0f;
            pushFailed = false;
            decompressFailed = false;
        }
        // Handed to the scheduler under a fixed mask; onDestroyView cancels it.
        Scheduler.schedule(decompressRunnable, 65536);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before onCreateView has set waveView, the stored field is saved instead.
        float currentProgress = (waveView != null) ? waveView.getProgress() : progress;
        outState.putFloat("initialProgress", currentProgress);
        outState.putBoolean("pushFailed", pushFailed);
        outState.putBoolean("decompressFailed", decompressFailed);
    }

    @Override
    public final void onDestroyView() {
        // Captures the wave's position so a recreated view resumes from it.
        progress = waveView.getProgress();
        EventBus.unregister(busListener);
        busListener = null;
        handler.removeCallbacks(timeoutRunnable);
        // Clears the step listener and cancels the timeout and the scheduled runnables that were
        // set up for this view.
        waveView.setProgressListener(null, null);
        if (progressRunnable != null) Scheduler.cancel(progressRunnable);
        Scheduler.cancel(decompressRunnable);
        super.onDestroyView();
    }

    @Override
    public final void onClick(View view) {
        // continuing means the final-state button is showing; any other click belongs to
        // EulaFragment.
        if (view == continueButton && continuing) {
            if (decompressFailed) {
                // After a decompression failure the button reads OK and ends the process.
                System.exit(0);
            } else {
                // Clearing continuing lets showFinalState run again if another failure arrives.
                continuing = false;
                showText(buildEulaText(getResources()));
                int duration = getResources().getInteger(
                        R.integer.fade_in_text_duration);
                ViewPropertyAnimator fadeOut = fadeOut(continueButton, duration);
                // ContinueFadeOutListener restores the label and hides the button once it has
                // faded.
                fadeOut.setListener(new ContinueFadeOutListener(this, fadeOut));
                // Re-registers the wave steps so the flow from step 0 can run again.
                updateWave();
                if (pushFailed) {
                    // Cleared before asking PushContentManager again, so a new failed PushResult
                    // can set it anew.
                    pushFailed = false;
                    PushContentManager.shouldShowPush(getResources());
                }
                if (StringResources.isInitialized()) {
                    StringResources.startLoading(continueButton.getContext());
                }
            }
        } else {
            super.onClick(view);
        }
    }

    static ViewPropertyAnimator fadeIn(View view, int duration, int delay) {
        return animateAlpha(view, 0.0f, 1.0f, duration, delay);
    }

    private static ViewPropertyAnimator fadeOut(View view, int duration) {
        return animateAlpha(view, 1.0f, 0.0f, duration, 0);
    }

    /**
     * Like UpgradeFragment.animateAlpha with a start delay added; the delay stays on the view's
     * shared animator until changed, which is why fadeOut passes 0.
     */
    private static ViewPropertyAnimator animateAlpha(View view, float fromAlpha, float toAlpha,
                                                     int duration, int delay) {
        UiUtils.setAlpha(view, fromAlpha);
        ViewPropertyAnimator animation = view.animate();
        animation.setDuration(duration).setStartDelay(delay).alpha(toAlpha).start();
        view.setVisibility(View.VISIBLE);
        return animation;
    }

    private void updateWave() {
        // A restored fraction above zero is put back; exactly 1 means the run had finished, so the
        // button and info text appear at once without the step-100 fades.
        if (progress > 0) {
            waveView.setProgress(progress);
            if (progress == 1) {
                continueButton.setVisibility(View.VISIBLE);
                infoText.setVisibility(View.VISIBLE);
            }
        } else {
            // A fresh start shows the wave at 0.15.
            waveView.setProgress(0.15f);
        }
        // 0, 50 and 100 are the steps onProgressStep handles.
        waveView.setProgressListener(this, new int[] { 0, 50, 100 });
    }

    void startProgressAnimation(int doneMask, float endFraction) {
        // One animation step per set bit of the mask, each run when its bit is triggered
        int waitingSteps = 0;
        // mask &= mask - 1 clears the lowest set bit, so the loop counts set bits: 6 (binary 110)
        // takes two passes.
        for (int mask = doneMask; mask != 0; mask &= mask - 1) ++waitingSteps;
        ProgressAnimationState state = new ProgressAnimationState(this, waitingSteps,
                endFraction);
        progressRunnable = new ProgressAnimationRunnable(this, state);
        // -mask & mask isolates the lowest set bit, so 6 registers the same runnable under 2 and
        // then 4, with both sharing one state of two steps.
        for (int mask = doneMask; mask != 0; mask &= ~(-mask & mask)) {
            Scheduler.schedule(progressRunnable, -mask & mask);
        }
    }

    private void showText(String wavingText) {
        int duration = getResources().getInteger(R.integer.fade_in_text_duration);
        Runnable next = new TextChangeRunnable(this, wavingText, duration);
        // Hidden text is shown and swapped at once; visible text fades out first, and
        // FadeOutEndListener then runs the swap and fade-in.
        if (welcomeText.getVisibility() != View.VISIBLE) {
            welcomeText.setVisibility(View.VISIBLE);
            next.run();
        } else {
            ViewPropertyAnimator fadeOut = fadeOut(welcomeText, duration);
            fadeOut.setListener(new FadeOutEndListener(this, fadeOut, next));
        }
    }

    final void showFinalState() {
        // Runs once per failure cycle; onClick clears continuing to allow the next cycle.
        if (!continuing) {
            continuing = true;
            // Stops the pending stepped animation and the timeout so they do not move the wave
            // under the final message.
            if (progressRunnable != null) {
                Scheduler.cancel(progressRunnable);
                progressRunnable = null;
            }
            handler.removeCallbacks(timeoutRunnable);
            // With the wave at or above zero, a target of 0 only removes the pending creep step.
            progressAnimator.animateTo(0.0f);
            // Keeps this fragment as the listener but with no step list.
            waveView.setProgressListener(this, null);
            // Freezes the fraction at the wave's current value so it is saved and restored.
            progress = waveView.getProgress();
            int buttonText;
            boolean failed = decompressFailed;
            // A decompression failure shows a message built with the app title and an OK button,
            // which onClick turns into an exit; every other cause shows the connection message
            // with Retry.
            if (failed) {
                showText(getString(R.string.welcome_no_space,
                        getString(R.string.app_name_title)));
                buttonText = R.string.ok_button;
            } else {
                showText(getString(R.string.welcome_unable_to_connect));
                buttonText = R.string.retry_button;
            }
            int duration = getResources().getInteger(
                    R.integer.fade_in_text_duration);
            fadeIn(continueButton, duration, 0);
            continueButton.setText(getResources().getString(buttonText));
        }
    }

}
