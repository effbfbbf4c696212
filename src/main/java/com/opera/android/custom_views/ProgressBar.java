package com.opera.android.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin page load bar: the loaded part (0 to 1) in the bar colour over the track colour. A bar
 * that reaches 1 disappears, unless showComplete keeps it drawn full.
 */
public class ProgressBar extends View {
    /** The current progress, 0 to 1. */
    public float progress;
    /** Whether a full bar stays drawn instead of disappearing. */
    public boolean showComplete;

    private final Paint barPaint = new Paint();
    private final Paint trackPaint = new Paint();
    private ValueAnimator animator;

    public ProgressBar(Context context) {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Whether the bar is on screen with a load under way (neither empty nor full). */
    public final boolean isShowing() {
        return getVisibility() == VISIBLE && progress > 0.0f && progress < 1.0f;
    }

    public final void setColors(int barColor, int trackColor) {
        barPaint.setColor(barColor);
        trackPaint.setColor(trackColor);
        invalidate();
    }

    /** Sets the progress, moving the bar there over 200 ms when animate is set. */
    public final void setProgress(float value, boolean animate) {
        float target = Math.max(0.0f, Math.min(1.0f, value));
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate || target < progress) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 1.0f && !showComplete) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        canvas.drawRect(0, 0, width * progress, height, barPaint);
    }
}
