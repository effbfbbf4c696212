/*
 * On platforms older than API 11 (Honeycomb), this layout shifts touch handling by the top inset
 * that UiUtils.getTopInset reports. Dispatched events move up and the hit rectangle moves down by
 * the same amount, so the two agree. On later versions both overrides fall straight through to
 * LinearLayout.
 */
package com.opera.android.news;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.UiUtils;

public class NewsFlowHeader extends LinearLayout {

    public NewsFlowHeader(Context context) {
        super(context);
    }

    public NewsFlowHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Before API 11, shift the event by the top inset while dispatching
            final float topInset = UiUtils.getTopInset(this);
            // Example: with an inset of 24, a touch at y=100 reaches the children at y=76. The
            // shift is undone after dispatch, so the caller's event keeps its original
            // coordinates.
            event.offsetLocation(0, -topInset);
            boolean result = super.dispatchTouchEvent(event);
            event.offsetLocation(0, topInset);
            return result;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Before API 11, move the hit rect down by the top inset
            final float topInset = UiUtils.getTopInset(this);
            // The float inset is added through compound assignment, which casts the sum back to
            // int: top 10 with inset 24.7 becomes 34.
            outRect.top += topInset;
            outRect.bottom += topInset;
        }
    }
}
