package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ProgressStepListener;

/**
 * A wave that fills the view from the bottom up to its progress (0 to 1). A listener is told
 * when the progress first reaches each of the steps it asked for, given in percent; each step
 * is reported once.
 */
public class WaveView extends View {
    private static final int WAVE_COLOR = 0xFF64B5F6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float progress;
    private float phase;
    private ValueAnimator animator;
    private ProgressStepListener listener;
    private int[] steps;
    private int nextStep;

    private final Runnable stepCheck = new Runnable() {
        @Override
        public void run() {
            reportSteps();
        }
    };

    public WaveView(Context context) {
        super(context);
        paint.setColor(WAVE_COLOR);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(WAVE_COLOR);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(WAVE_COLOR);
    }

    public float getProgress() {
        return progress;
    }

    /** Sets the progress at once, stopping any animation. */
    public void setProgress(float value) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        applyProgress(value);
    }

    /**
     * Moves the progress to the value over duration ms. Unless mayDecrease is set, a value below
     * the current progress is ignored.
     */
    public void animateProgress(float value, int duration, boolean mayDecrease) {
        if (!mayDecrease && value < progress) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, value);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = animation.getAnimatedFraction() * (float) (2 * Math.PI);
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Reports the steps (percentages in rising order) to the listener as the progress reaches
     * them; null for either stops the reports. Steps already reached are reported on the next
     * animation frame.
     */
    public void setProgressListener(ProgressStepListener listener, int[] steps) {
        this.listener = listener;
        this.steps = steps;
        this.nextStep = 0;
        removeCallbacks(stepCheck);
        if (listener != null && steps != null) {
            postOnAnimation(stepCheck);
        }
    }

    private void applyProgress(float value) {
        progress = Math.max(0.0f, Math.min(1.0f, value));
        invalidate();
        reportSteps();
    }

    private void reportSteps() {
        ProgressStepListener current = listener;
        int[] currentSteps = steps;
        while (current != null && currentSteps != null && nextStep < currentSteps.length
                && progress * 100 >= currentSteps[nextStep]) {
            int step = currentSteps[nextStep++];
            current.onProgressStep(step);
            // The listener may have set new steps; they are checked from their start.
            if (listener != current || steps != currentSteps) {
                return;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        removeCallbacks(stepCheck);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0 || progress <= 0.0f) {
            return;
        }
        float level = height * (1.0f - progress);
        float amplitude = Math.min(height * 0.02f, 24.0f);
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 8) {
            double angle = phase + 2 * Math.PI * x / width;
            path.lineTo(x, level + (float) (amplitude * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
