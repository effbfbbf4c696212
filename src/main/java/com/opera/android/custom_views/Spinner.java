/*
 * Draws one drawable from the layout attributes, turned about the centre of the content area. The
 * angle comes from the uptime clock, so the drawable keeps turning without an animator. onLayout
 * centres the drawable's bounds on the origin, and onDraw schedules its own next frame while
 * autoSpin is set.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StyleableAttrs;

/**
 * A rotating spinner that keeps rotating of its own accord.
 */
public class Spinner extends View {

    /**
     * Added to the clock angle, or used alone when autoSpin is off.
     */
    private int baseRotation;
    private int centerX;
    private int centerY;
    private Drawable drawable;
    private boolean autoSpin = true;
    private long lastTickTime;

    public Spinner(Context context) {
        super(context);
        init(context, null);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.Spinner);
        drawable = typedArray.getDrawable(StyleableAttrs.Spinner_drawable);
        invalidate();
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            // One degree every 3 ms
            int angle =
                    autoSpin ? (int) ((baseRotation + SystemClock.uptimeMillis() / 3) % 360)
                             : baseRotation;

            // For example, uptime 1500 ms gives 500 degrees, reduced to 140. After the flip,
            // translating by -centerY puts the origin on the content centre.
            canvas.save();
            // Flip the canvas vertically before rotating
            canvas.scale(1, -1);
            canvas.translate(centerX, -centerY);
            canvas.rotate(-angle);
            drawable.draw(canvas);
            canvas.restore();

            // Redraw at most every 50 ms
            if (autoSpin && SystemClock.uptimeMillis() - lastTickTime >= 50) {
                // postInvalidateDelayed schedules the next frame; the time check keeps redraws in
                // between from posting more.
                lastTickTime = SystemClock.uptimeMillis();
                postInvalidateDelayed(50);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (drawable != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // the content width
            int w = width - (getPaddingLeft() + getPaddingRight());
            // the content height
            int h = height - (getPaddingTop() + getPaddingBottom());
            centerX = getPaddingLeft() + (w / 2);
            centerY = getPaddingTop() + (h / 2);

            // Bounds centred on the origin make the rotation turn about the middle. Odd content
            // width 25 gives -12 to 12.
            drawable.setBounds(-(w / 2), -(h / 2), w / 2, h / 2);
        }
    }
}
