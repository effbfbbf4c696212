/*
 * Draws the tab count centred over the button's own drawing, in bold 12 sp text. setCount stores
 * the count, puts it in the content description and redraws only when the count changes.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The button that opens the tab switcher; it shows the number of open tabs over its image.
 */
public class TabCountButton extends OrientationButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    public TabCountButton(Context context) {
        super(context);
        init();
    }

    public TabCountButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity converts 12 sp into pixels, so the size follows the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setFakeBoldText(true);
    }

    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            setContentDescription(String.valueOf(count));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count > 0) {
            paint.setColor(getCurrentTextColor());
            // Counts from 100 up draw a fixed string instead of the number, and a count of zero or
            // less draws nothing.
            String text = count < 100 ? String.valueOf(count) : ":)";
            // Centres the text vertically: ascent is negative, so subtracting the mean of descent
            // and ascent lowers the baseline. For example, ascent -11 and descent 3 on a view 48
            // high give 24 + 4 = 28.
            float y = getHeight() / 2.0F - (paint.descent() + paint.ascent()) / 2.0F;
            canvas.drawText(text, getWidth() / 2.0F, y, paint);
        }
    }

    private int getCurrentTextColor() {
        // Returns opaque black when enabled and half-alpha black when disabled.
        return isEnabled() ? 0xFF000000 : 0x80000000;
    }
}
