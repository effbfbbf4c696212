/*
 * Drives the upgrade screen. A wave shows progress that moves halfway toward 0.8 or 0.9 on each
 * reported step, and UpgradeProgressRunnable later either fills it or finishes at once. A failed
 * state with a retry button can replace the progress display. On resume the screen may first ask
 * about importing data, handing resume() to the scheduler instead of calling it. Bus registration
 * happens in resume() and is undone in onPause, and the step listener is detached in the failed
 * state and reattached on retry.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.TextView;

import com.opera.android.custom_views.WaveView;
import com.opera.android.mini.R;

public final class UpgradeFragment extends Fragment implements View.OnClickListener,
        ProgressStepListener {

    private final UpgradeBusListener busListener = new UpgradeBusListener(this, (byte) 0);
    WaveView waveView;
    private final Runnable resumeRunnable = new UpgradeResumeRunnable(this);
    /**
     * Stays true until UpgradeProgressRunnable clears it; after that, steps no longer move the
     * wave.
     */
    boolean animating = true;
    /**
     * Set by any step other than 100; it decides whether UpgradeProgressRunnable fills the wave or
     * finishes at once.
     */
    boolean progressReceived = false;
    /**
     * Wave fraction from 0 to 1; it starts at 0.2 unless restored.
     */
    private float progress;
    final Runnable doneRunnable = new UpgradeDoneRunnable(this);
    private AlertDialog dialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.upgrade_ui, container, false);
        waveView = (WaveView) root.findViewById(R.id.wave);
        // Reads the value onSaveInstanceState wrote, defaulting to 0.2 when there is none.
        progress = (savedInstanceState != null) ?
                savedInstanceState.getFloat("initialProgress", 0.2f) : 0.2f;
        waveView.setProgress(progress);
        refreshProgress();
        AppServices.ensureStarted();
        Scheduler.schedule(new UpgradeProgressRunnable(this), 133144);
        return root;
    }

    @Override
    public final void onProgressStep(int step) {
        // Step 100 finishes immediately without changing progress.
        if (step == 100) {
            doneRunnable.run();
            return;
        }
        progressReceived = true;
        if (animating) {
            float target = Scheduler.isFlagSet(16) ? 0.9f : 0.8f;
            // Each step closes half the gap: from 0.2 toward 0.8 it gives 0.5, then 0.65, then
            // 0.725, and never quite reaches the target.
            progress += (target - progress) * 0.5f;
            waveView.animateProgress(progress, 5000, false);
            // Re-registers the listener at the new fraction, so 0.5 gives steps {50, 100}.
            showProgress(progress);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Context appContext = getActivity().getApplicationContext();
        // When import should be offered, resume() is handed to the scheduler under the value 16
        // instead of running now, and the dialog cannot be cancelled, so the user must accept or
        // decline.
        if (UiUtils.shouldOfferImport(appContext)) {
            Scheduler.schedule(resumeRunnable, 16);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.import_data_dialog_title);
            builder.setMessage(R.string.import_data_dialog_message);
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.import_accept_button,
                    new ImportAcceptListener(this));
            builder.setNegativeButton(R.string.decline_button,
                    new ImportDeclineListener(this));
            dialog = builder.show();
        } else {
            // Without the dialog, resume() runs now and the same value 16 is triggered on the
            // scheduler.
            resume();
            Scheduler.trigger(16);
        }
    }

    void resume() {
        // Already-initialized strings show the failed state at once, matching what the bus
        // listener does on a StringsLoadedEvent.
        if (StringResources.isInitialized()) {
            showFailedState();
        }
        EventBus.register(busListener);
    }

    @Override
    public final void onPause() {
        // Undoes onResume: a resume still waiting in the scheduler is cancelled, the bus is left,
        // and the dialog is dropped so the next onResume builds a new one.
        Scheduler.cancel(resumeRunnable);
        EventBus.unregister(busListener);
        super.onPause();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the wave's live value rather than the field, so an animation in flight is captured
        // at its current point.
        outState.putFloat("initialProgress", waveView.getProgress());
    }

    private void showProgress(float progress) {
        // Truncates to a whole percent, so 0.725 gives 72.
        int fraction = (int)(progress * 100f);
        int[] data = { fraction, 100 };
        waveView.setProgressListener(this, data);
    }

    private void refreshProgress() {
        showProgress(progress);
    }

    @Override
    public final void onClick(View view) {
        // With the listener removed, further taps do nothing until showFailedState sets it again.
        view.setOnClickListener(null);
        View root = getView();
        int duration = getResources().getInteger(R.integer.fade_in_text_duration);
        animateText((TextView) root.findViewById(R.id.message),
                R.string.upgrade_startup_optimization, duration);
        animateAlpha((Button) root.findViewById(R.id.retry_button), 1.0f, 0.0f,
                duration);
        StringResources.startLoading(getActivity());
        // Reattaches the step listener that showFailedState removed.
        refreshProgress();
    }

    final void showFailedState() {
        View root = getView();
        int duration = getResources().getInteger(R.integer.fade_in_text_duration);
        // The step listener stays detached until onClick reattaches it on retry.
        waveView.setProgressListener(null, null);
        // Both the field and the wave go back to 0.2, so the next step halves the gap from 0.2.
        progress = 0.2f;
        waveView.animateProgress(progress, 4 * duration, true);
        animateText((TextView) root.findViewById(R.id.message),
                R.string.upgrade_failed, duration);
        Button retry = (Button) root.findViewById(R.id.retry_button);
        retry.setOnClickListener(this);
        animateAlpha(retry, 0.0f, 1.0f, duration);
    }

    private void animateText(final TextView view, final int textId, int duration) {
        Runnable next = new FadeInTextRunnable(this, view, duration);
        String text = getResources().getString(textId);
        // An invisible view has nothing to fade out, so the text is set and faded in directly.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
            next.run();
        } else {
            // The old height is read before the fade so TextMeasureListener can compare it with
            // the new text's height.
            int height = view.getHeight();
            ViewPropertyAnimator fadeOut = animateAlpha(view, 1.0f, 0.0f, duration);
            fadeOut.setListener(new TextMeasureListener(this, fadeOut, view, text, height,
                    duration, next));
        }
    }

    static ViewPropertyAnimator animateAlpha(View view, float fromAlpha, float toAlpha,
                                             int duration) {
        // Setting the start alpha first makes the fade begin at fromAlpha whatever the view showed
        // before; the view is made visible so hidden views take part.
        UiUtils.setAlpha(view, fromAlpha);
        ViewPropertyAnimator animation = view.animate();
        animation.setDuration(duration).alpha(toAlpha).start();
        view.setVisibility(View.VISIBLE);
        // Returned so callers can attach an end listener.
        return animation;
    }

}
