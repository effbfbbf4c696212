/*
 * Draws a round pull indicator that follows a pull gesture and, once triggered, shows a
 * continuously animated spinning arc. updateLayout sets the mode, the largest pull distance and
 * the ratio that turns pull into vertical travel. setPullOffset then shifts the drawing rectangles
 * and derives progress, and progress drives visibility, scale and what onDraw paints.
 * setTargetState and requestState map requested states onto the transitional states 4 and 5.
 * transitionState starts ValueAnimators whose updates come back through onAnimationUpdate into
 * setProgress or setPullOffset, and onAnimationEnd settles the final state. bounds and arcBounds
 * are filled by onLayout and later moved by updateOffset.
 */
package com.opera.android.custom_views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import unnamed.Dimens;
import unnamed.Gravity;
import unnamed.PullSpinnerController;
import unnamed.Tab;
import unnamed.ToolbarVisibilityManager;
import unnamed.UiUtils;
import unnamed.StyleableAttrs;
import unnamed.ViewCompatUtils;

public class PullSpinner extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public final PullSpinnerController viewHelper;
    private final Paint paint;
    /**
     * Internal state from 0 to 5. States 4 and 5 are transitional and are left through
     * onAnimationEnd, or at once when nothing needs animating.
     */
    public int state;
    /**
     * Pull progress, where 0 hides the view and 1 is a full pull. It may go above 1, so drawing
     * uses clampedProgress while calculateRotation takes the raw value.
     */
    public float progress;
    private int mode;
    private int diameter;
    private int barColor;
    private float barThicknessRatio = 0.0625f;
    private int baseOffset;
    /**
     * Vertical offset currently applied to bounds and arcBounds. updateOffset moves both
     * rectangles by the change in this value instead of laying out again.
     */
    private int currentOffset;
    private int pullDistance;
    private int maxPullDistance;
    /**
     * Pixels of spinner travel per pixel of pull. updateLayout sets it in every mode except
     * BOTTOM.
     */
    private float pullRatio;
    /**
     * Runs from 1 to 0 while entering state 5 outside BOTTOM mode. onDraw reads its value to
     * shrink the triangular bar as spinning starts.
     */
    private ValueAnimator animator;
    /**
     * Animates progress (BOTTOM mode) or pull distance (other modes) during states 4 and 5. Its
     * updates reach onAnimationUpdate.
     */
    private ValueAnimator currentAnimator;
    private final Path barPath;
    /**
     * Square with side diameter where the discs are drawn. arcBounds is the same square inset to
     * the arc's radius.
     */
    private final RectF bounds;
    private final RectF arcBounds;
    private final int innerColor;
    private final int outerColor;
    private final float alphaThreshold;
    private float rotation;
    public int spinnerCycles;
    private boolean spinning;
    /**
     * Position within one spin cycle, kept in [0, 1). The arc lengthens during the first half and
     * shortens during the second.
     */
    private float ringFraction;
    private float angleOffset;
    /**
     * Time of the previous visible onDraw, so deltaT is the gap between frames.
     */
    private long lastTickTime;
    private final float sweepRatio;
    private final float rotationSpeed;
    private final float fractionSpeed;
    private final float minSweepRatio;
    private final int showDuration;
    private final int hideDuration;
    private final float arcRange;
    private final int defaultStyle;

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clears whichever held animator ended. The state lands on its display state (4 becomes
        // 0, 5 becomes 2) only once both are cleared.
        if (animation == currentAnimator) {
            currentAnimator = null;
        } else if (animation == animator) {
            animator = null;
        } else {
            return;
        }
        if (currentAnimator == null && animator == null) {
            transitionState(getDisplayState());
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    public static int getMode(PullSpinner pullSpinner) {
        return pullSpinner.mode;
    }

    public PullSpinner(final Context context) {
        super(context);
        sweepRatio = 0.525f;
        rotationSpeed = 0.18f;
        fractionSpeed = 0.72f;
        minSweepRatio = 0.05f;
        alphaThreshold = 0.75f;
        showDuration = 250;
        hideDuration = 250;
        arcRange = 120.0f;
        bounds = new RectF();
        arcBounds = new RectF();
        paint = new Paint();
        defaultStyle = 1;
        barPath = new Path();
        viewHelper = new PullSpinnerController(this);
        diameter = this.getResources().getDimensionPixelSize(Dimens.pullSpinnerDiameter);
        innerColor = getResources().getColor(UiUtils.colorPullSpinnerInner);
        barColor = getResources().getColor(UiUtils.colorPullSpinnerBar);
        outerColor = getResources().getColor(UiUtils.colorPullSpinnerOuter);
        // Reserves path storage up front for the triangle that drawBar rebuilds every frame.
        barPath.incReserve(4);
        init(context, null);
    }

    public PullSpinner(final Context context, final AttributeSet set) {
        super(context, set);
        sweepRatio = 0.525f;
        rotationSpeed = 0.18f;
        fractionSpeed = 0.72f;
        minSweepRatio = 0.05f;
        alphaThreshold = 0.75f;
        showDuration = 250;
        hideDuration = 250;
        arcRange = 120.0f;
        bounds = new RectF();
        arcBounds = new RectF();
        paint = new Paint();
        defaultStyle = 1;
        barPath = new Path();
        viewHelper = new PullSpinnerController(this);
        diameter = this.getResources().getDimensionPixelSize(Dimens.pullSpinnerDiameter);
        innerColor = getResources().getColor(UiUtils.colorPullSpinnerInner);
        barColor = getResources().getColor(UiUtils.colorPullSpinnerBar);
        outerColor = getResources().getColor(UiUtils.colorPullSpinnerOuter);
        barPath.incReserve(4);
        init(context, set);
    }

    public PullSpinner(final Context context, final AttributeSet set, final int defStyle) {
        super(context, set, defStyle);
        sweepRatio = 0.525f;
        rotationSpeed = 0.18f;
        fractionSpeed = 0.72f;
        minSweepRatio = 0.05f;
        alphaThreshold = 0.75f;
        showDuration = 250;
        hideDuration = 250;
        arcRange = 120.0f;
        bounds = new RectF();
        arcBounds = new RectF();
        paint = new Paint();
        defaultStyle = 1;
        barPath = new Path();
        viewHelper = new PullSpinnerController(this);
        diameter = this.getResources().getDimensionPixelSize(Dimens.pullSpinnerDiameter);

        innerColor = getResources().getColor(UiUtils.colorPullSpinnerInner);
        barColor = getResources().getColor(UiUtils.colorPullSpinnerBar);
        outerColor = getResources().getColor(UiUtils.colorPullSpinnerOuter);
        barPath.incReserve(4);
        init(context, set);
    }

    private void init(final Context context, final AttributeSet set) {
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 15) {
            ViewCompatUtils.setLayerType(this, 1);
        }
        // Layout attributes override the resource defaults for bar colour, diameter, start angle
        // and bar thickness.
        if (set != null) {
            TypedArray a = context.obtainStyledAttributes(set, StyleableAttrs.PullSpinner);
            barColor = a.getColor(StyleableAttrs.PullSpinner_barColor, barColor);
            diameter = a.getDimensionPixelSize(StyleableAttrs.PullSpinner_diameter, diameter);
            angleOffset = a.getFloat(StyleableAttrs.PullSpinner_angle, this.angleOffset);
            barThicknessRatio = a.getFloat(StyleableAttrs.PullSpinner_barThicknessRatio, barThicknessRatio);
            a.recycle();
        }
        // Starts hidden; setProgress shows the view once progress is above 0.
        setVisibility(INVISIBLE);
        setWillNotDraw(false);
        paint.setAntiAlias(true);
        this.progress = 0.0f;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (getVisibility() != View.VISIBLE) {
            return;
        }

        final long now = AnimationUtils.currentAnimationTimeMillis();
        final long deltaT = now - lastTickTime;
        lastTickTime = now;


        // Outside INLINE mode, a disc of outerColor is drawn with a disc 1 pixel smaller of
        // innerColor on top. bounds is inset for the inner disc and restored at once because
        // layout and updateOffset keep using it.
        if (mode != Gravity.INLINE) {
            this.paint.setColor(this.outerColor);
            final float outerRadius = this.diameter / 2.0f;
            canvas.drawCircle(this.bounds.left + outerRadius, this.bounds.top + outerRadius, outerRadius, this.paint);
            this.bounds.inset(1.0f, 1.0f);
            final float innerRadius = outerRadius - 1.0f;
            this.paint.setColor(this.innerColor);

            // Inner circle
            canvas.drawCircle(this.bounds.left + innerRadius, this.bounds.top + innerRadius, innerRadius, this.paint);
            this.bounds.inset(-1.0f, -1.0f);
        }

        if (spinning) {
            // rotationSpeed is in turns per second, so a 16 ms frame adds 16 * 0.18 * 360 / 1000,
            // about 1.04 degrees.
            this.rotation += deltaT * this.rotationSpeed * 360.0f / 1000.0f;
            this.rotation %= 360.0;
            // At 0.72 per second, one spin cycle takes about 1.39 s.
            this.ringFraction += this.fractionSpeed * deltaT / 1000.0f;
            this.ringFraction %= 1.0f;
            // Folds the cycle into a triangle wave that peaks at 1 midway. For example,
            // ringFraction 0.25 gives 0.5, and 0.75 gives 1.5, which folds back to 0.5.
            float rf = this.ringFraction * 2;
            if (rf > 1.0f) {
                rf = 2.0f - rf;
            }

            // Cubic ease-in-out of rf into [0, 1]. rf 0.25 gives 0.5 * 0.5 * 0.5 * 0.5 = 0.0625,
            // and rf 0.75 gives 0.5 * (-0.125 + 2) = 0.9375.
            float easing = rf * 2.0f;
            if (easing < 1.0f) {
                easing = easing * easing * easing * 0.5f;
            } else {
                easing = easing - 2.0f;
                easing = 0.5f * (easing * (easing * easing) + 2.0f);
            }

            // Sweep angle fluctuates between 5% and 75% of the circle
            float sweepAngle = (easing * 0.7f + this.minSweepRatio) * 360.0f;

            // Arc angle normalized to 360 degrees (but moves faster and slower)
            float arcAngle = rotation;
            // In the first half, the start runs up to 90 degrees ahead of rotation while the arc
            // lengthens. In the second half, it adds up to 18 degrees and subtracts the sweep, so
            // the start catches up while the end barely moves. At ringFraction 0.75 the sweep is
            // 144, so arcAngle is rotation + 9 - 144 + 360, taken mod 360.
            if (ringFraction <= 0.5f) {
                arcAngle += 2 * ringFraction * (360 / 4);
            } else {
                arcAngle += 2 * (ringFraction - 0.5f) * (360 / 20);
                arcAngle -= sweepAngle;
                arcAngle += 360; // Prevents -value
            }
            arcAngle %= 360;

            this.paint.setColor(this.barColor);
            this.paint.setStyle(Paint.Style.STROKE);

            canvas.drawArc(arcBounds, arcAngle, sweepAngle, false, paint);

            this.paint.setStyle(Paint.Style.FILL);
            // While the 1-to-0 animator from state 5 runs, the bar shrinks to nothing as the spin
            // begins.
            if (animator != null && animator.isRunning()) {
                drawBar(canvas, (Float) animator.getAnimatedValue());
            }

            // Spinning requests its own next frame; no animator drives it.
            invalidate();

        } else {

            // Rotation follows raw progress: angleOffset + 240 at 0 and angleOffset + 360 at 1.
            this.rotation = calculateRotation(this.progress);
            // Opacity stays at half (127) until clamped progress passes 0.875, then rises to 255
            // at 1. For example, progress 0.9 gives 4 * 0.15 = 0.6, so alpha is 153.
            final int alpha = (int) (255.0 * Math.max(0.5, 4.0 * (clampedProgress() - 0.75)));
            int saveCount = 0;
            // A layer is saved only when the drawing is translucent, so a full pull draws
            // directly.
            if (alpha < 255) {
                saveCount = canvas.saveLayerAlpha(this.bounds, alpha, 31);
            }
            paint.setColor(barColor);
            paint.setStyle(Paint.Style.STROKE);
            // The 288-degree arc starts 288 degrees back from rotation, so it ends where drawBar
            // places the triangle.
            canvas.drawArc(arcBounds, (rotation + 360 - 288.0f) % 360, 288.0f, false, paint);
            paint.setStyle(Paint.Style.FILL);
            drawBar(canvas, clampedProgress());
            // saveCount stays 0 when no layer was saved, so nothing is restored in that case.
            if (saveCount > 0) {
                canvas.restoreToCount(saveCount);
            }
        }
    }

    private float calculateRotation(final float progress) {
        return (angleOffset + 240.0f) + 120.0f * progress;
    }

    /**
     * Moves the origin to the centre of bounds and turns it by rotation, then draws a triangle
     * whose base straddles the arc radius and is 3 * scale bar widths wide. For diameter 48 and
     * scale 1, the bar width is 3, the base is 9, the radius is 12.6 and the apex sits about 6.03
     * pixels off the base.
     */
    private void drawBar(final Canvas canvas, final float scale) {
        final float barWidth = this.barThicknessRatio * this.diameter;
        final int save = canvas.save();

        canvas.translate(bounds.left + diameter / 2f, bounds.top + diameter / 2f);
        canvas.rotate(rotation);
        final float triangleWidth = barWidth * (3 * scale);
        final float radius = this.arcBounds.width() / 2.0f;
        this.barPath.rewind();
        this.barPath.moveTo(radius - triangleWidth / 2.0f, -1.0f);
        this.barPath.lineTo(triangleWidth / 2.0f + radius, -1.0f);
        this.barPath.lineTo(radius, 0.67f * triangleWidth);
        this.barPath.close();
        this.paint.setColor(this.barColor);
        canvas.drawPath(this.barPath, this.paint);
        canvas.restoreToCount(save);
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int width = this.getWidth();
        final int paddingLeft = this.getPaddingLeft();
        final int paddingRight = this.getPaddingRight();
        final int contentLeft = this.getPaddingLeft();
        // Centres the square horizontally in the padded content; width 100 with no padding and
        // diameter 48 gives left 26.
        final int spinnerLeft = (width - paddingLeft - paddingRight - diameter) / 2 + contentLeft;
        final int spinnerTop = this.getPaddingTop() + this.currentOffset;
        this.bounds.set(spinnerLeft, spinnerTop, spinnerLeft + this.diameter, spinnerTop + this.diameter);
        this.arcBounds.set(this.bounds);
        // The inset is 23.75% of the diameter on each side, leaving an arc 52.5% of the diameter
        // across. That is 25.2 pixels for diameter 48, with a 3-pixel stroke at the default
        // thickness ratio.
        this.arcBounds.inset(this.diameter * 0.47500002f / 2.0f, this.diameter * 0.47500002f / 2.0f);
        this.paint.setStrokeWidth(this.barThicknessRatio * this.diameter);
    }

    public final void cancel() {
        // setTargetState turns the 3 sent here into 4, so the spinner animates out.
        if (this.getDisplayState() != 0) {
            this.setTargetState(3);
        }
    }

    private void transitionState(int targetState) {
        // Clearing the field before cancel means that onAnimationEnd, which cancel may call,
        // matches neither held animator and returns without settling the state.
        if (currentAnimator != null) {
            ValueAnimator animator = this.currentAnimator;
            currentAnimator = null;
            animator.cancel();
        }
        this.state = targetState;
        switch (targetState) {
            // States 0 and 1 only stop spinning; no animation starts.
            case 0:
            case 1:
                spinning = false;
                break;
            case 4:
            case 5:
                float start = 0.0F;
                float end = 0.0F;

                switch (state) {
                    case 4: // Animate out
                        // Animating out starts from the clamped progress or the pull distance, and
                        // end stays 0.
                        if (mode == Gravity.BOTTOM) {
                            start = clampedProgress();
                        } else {
                            start = pullDistance;
                        }
                        break;

                    case 5: // Animate into spinning
                        this.spinning = true;
                        // Spinning starts halfway through the cycle, where easing is 1 and the arc
                        // is at its longest, 270 degrees.
                        this.ringFraction = 0.5f;

                        if (mode == Gravity.BOTTOM)
                            animator = null;
                        else {
                            this.animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f});
                            // (1 - 0.5) * (250 / 0.18) gives about 694 ms for the bar to shrink.
                            this.animator.setDuration((long) ((1.0f - this.ringFraction) * (250 / (double) 0.18f)));
                            this.animator.addListener(this);
                            this.animator.start();
                        }

                        // Entering state 5 animates up to full progress 1, or up to
                        // maxPullDistance in modes other than BOTTOM.
                        if (mode == Gravity.BOTTOM) {
                            start = clampedProgress();
                            end = 1f;
                        } else {
                            start = pullDistance;
                            end = maxPullDistance;
                        }

                        // In INLINE mode, rotation is re-derived from progress and the frame clock
                        // is reset. This makes the first spinning frame continue from the pulled
                        // pose instead of adding the whole time since the last draw.
                        if (mode == Gravity.INLINE) {
                            this.rotation = calculateRotation(this.progress);
                            lastTickTime = AnimationUtils.currentAnimationTimeMillis();
                        }

                        break;
                    default:
                        return;
                }

                invalidate();

                // With nothing to animate, the state settles now, unless the bar animator is still
                // running; its end then settles it.
                if (start == end) {
                    if (animator != null) {
                        return;
                    }
                    this.transitionState(getDisplayState());
                    return;
                }

                // Both modes run for 250 ms. Updates reach onAnimationUpdate, and the end reaches
                // onAnimationEnd.
                currentAnimator = ValueAnimator.ofFloat(new float[]{start, end});
                if (mode == Gravity.BOTTOM) {
                    currentAnimator.setDuration(250L);
                } else {
                    currentAnimator.setDuration(250L);
                }
                currentAnimator.addListener(this);
                currentAnimator.addUpdateListener(this);
                currentAnimator.start();
                break;
        }
    }

    private float clampedProgress() {
        return Math.min(1.0F, this.progress);
    }

    public final void setProgress(float progress) {
        boolean update = true;
        // Outside INLINE mode, state 0 forces progress to 0, which keeps the view hidden.
        if (this.state == 0 && this.mode != Gravity.INLINE) {
            progress = 0.0f;
        }
        if (this.progress != progress) {
            this.progress = progress;
            if (this.progress <= 0.0f) {
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
                invalidate();
            }
            // Scale follows progress only in BOTTOM mode while in state 4 or 5.
            if (mode != Gravity.BOTTOM || (state != 5 && state != 4)) {
                update = false;
            }
            if (update) {
                UiUtils.setScale(this, this.clampedProgress());
            }
        }
    }

    public final int getDisplayState() {
        int displayState = this.state;
        switch (displayState) {
            case 4: {
                displayState = 0;
                break;
            }
            case 5: {
                displayState = 2;
                break;
            }
        }
        return displayState;
    }

    public final void requestState(final int targetState) {
        // From state 0, a request goes through only when ToolbarVisibilityManager.isEnabled()
        // returns true. In other states it is always forwarded.
        if (state != 0 || ToolbarVisibilityManager.isEnabled()) {
            this.setTargetState(targetState);
        }
    }

    public final void setTargetState(int targetState) {
        // Once spinning, only state 3 may end it
        if (this.getDisplayState() == 2 && targetState != 3) {
            return;
        }

        if (this.state == targetState) {
            return;
        }
        // Requested 0 or 3 become 4, and 2 becomes 5; other values such as 1 pass through
        // unchanged. So in state 4, a request for 3 stops at the second equality check.
        switch (targetState) {
            case 3:
            case 0: {
                targetState = 4;
                break;
            }
            case 2: {
                targetState = 5;
                break;
            }
        }
        if (this.state == targetState) {
            return;
        }
        // Every target other than 5 calls viewHelper.setCurrentItem(null).
        if (targetState != 5) {
            this.viewHelper.setCurrentItem((Tab) null);
        }
        if (this.state == 1) {
            this.spinnerCycles = 0;
        }
        this.transitionState(targetState);
    }

    public final void setModeAndOffset(final int newMode, final int offset) {
        if (offset != this.baseOffset) {
            this.baseOffset = offset;
            this.updateOffset();
        }
        mode = newMode;
        // TOP and INLINE draw at full scale; other modes scale with clamped progress.
        UiUtils.setScale(this, mode != Gravity.TOP && mode != Gravity.INLINE ? this.clampedProgress() : 1.0f);
    }

    public final void updateLayout(final int mode, int paddingTop, final int height) {
        final int max = (int) Dimens.maxPullDistance();
        // Worked example: height 200, diameter 48 and max 100 give a pull distance of 76 and
        // travel of 24, a ratio of about 0.32. TOP starts one diameter higher and travels 72, a
        // ratio of about 0.95. BOTTOM instead moves the base offset down by the travel and keeps
        // the earlier maxPullDistance and pullRatio.
        final int pullDistance = Math.min((height - diameter) / 2, max);
        int spinnerTravel = Math.min(height - diameter, diameter / 2);
        if (mode == Gravity.TOP) {
            paddingTop -= diameter;
            spinnerTravel += diameter;
        }
        if (mode == Gravity.BOTTOM) {
            paddingTop += spinnerTravel;
        } else {
            this.maxPullDistance = pullDistance;
            this.pullRatio = spinnerTravel / (float) pullDistance;
        }
        this.setModeAndOffset(mode, paddingTop);
    }

    public final void setPullOffset(final int pullDistance) {
        this.pullDistance = pullDistance;
        this.updateOffset();
        float clampedProgress;
        // Progress is pull / maxPullDistance, with negatives raised to 0, and is 0 while
        // maxPullDistance is unset. A pull of 38 out of 76 gives 0.5.
        if (this.maxPullDistance != 0) {
            clampedProgress = Math.max(0.0f, pullDistance / (float) this.maxPullDistance);
        } else {
            clampedProgress = 0.0f;
        }
        this.setProgress(clampedProgress);
    }

    private void updateOffset() {
        // Base 10, pull 40 and ratio 0.5 give an offset of 30. Only the change is applied below,
        // since the rectangles already hold the old offset.
        final int currentOffset = this.baseOffset + (int) (this.pullDistance * this.pullRatio);
        final int delta = currentOffset - this.currentOffset;
        this.bounds.offset(0.0f, (float) delta);
        this.arcBounds.offset(0.0f, (float) delta);
        this.invalidate();
        this.currentOffset = currentOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // INLINE ignores the values, so its animator only times the state change. BOTTOM values
        // are progress; in other modes they are pull distances truncated to int.
        if (mode == Gravity.INLINE) {
            return;
        }
        float f = (Float) animator.getAnimatedValue();
        if (mode == Gravity.BOTTOM) {
            setProgress(f);
        } else {
            setPullOffset((int) f);
        }
    }
}
