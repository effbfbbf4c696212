/*
 * Draws an outline around the padded content area whenever the public highlighted flag is set. All
 * three constructors share the same paint setup. dispatchDraw adds the outline after the children
 * are drawn, so a change to the flag shows on the next draw pass.
 */
package com.opera.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area of the tab menu above (or below) its strip that shows the current page; while
 * highlighted it is outlined.
 */
public class BillboardContainer extends FrameLayout {
    public boolean highlighted;
    private final Paint paint = new Paint();

    public BillboardContainer(Context context) {
        super(context);
        init();
    }

    public BillboardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BillboardContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp scaled by screen density, so at density 2 the line is 8 px wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(unnamed.UiUtils.tab_border_selected));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (highlighted) {
            // The outline is drawn after super.dispatchDraw so it lies over the children, and it
            // stays inside the padding on every side.
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
        }
    }
}
