/*
 * Extends the pager tab strip so its content can be centred within a maximum width by enlarging
 * horizontal padding at measure time. Each constructor zeroes the base class's indicator colour.
 * Below platform level 11, touch events and the hit rectangle are shifted by the vertical
 * translation that UiUtils reports, so touches line up with where the strip appears.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

import unnamed.UiUtils;
import unnamed.StyleableAttrs;
import android.support.v4.view.PagerTabStrip;

public class SpacingPagerTabStrip extends PagerTabStrip {
    /**
     * The default of -1 leaves the width uncapped; only the constructor that takes attributes
     * reads a value for it.
     */
    int maxWidth = -1;
    /**
     * Padding that onMeasure added on its last pass, subtracted first so the layout's own padding
     * is recovered each time.
     */
    private int extraLeftPadding;
    private int extraRightPadding;

    public SpacingPagerTabStrip(Context context) {
        super(context);
        clearParentField();
    }

    public SpacingPagerTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearParentField();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.SpacingPagerTabStrip);
        maxWidth = typedArray.getDimensionPixelSize(StyleableAttrs.SpacingPagerTabStrip_maxWidth, maxWidth);
        typedArray.recycle();
    }

    // Resets the base class's indicator colour field to 0 (no indicator line) through reflection.
    private void clearParentField() {
        Field parentField = null;
        try {
            parentField = PagerTabStrip.class.getDeclaredField("mIndicatorColor");
        } catch (NoSuchFieldException e) {
            // Without such a field, the strip keeps its indicator.
            return;
        }
        try {
            parentField.setAccessible(true);
            parentField.setInt(this, 0);
        } catch (IllegalArgumentException | IllegalAccessException e) {
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (Build.VERSION.SDK_INT < 11) {
            final float c = UiUtils.getTranslationY(this);
            // Moves the event by the translation for dispatch, then moves it back so the caller's
            // event is unchanged.
            motionEvent.offsetLocation(0.0f, -c);
            final boolean b = super.dispatchTouchEvent(motionEvent);
            motionEvent.offsetLocation(0.0f, c);
            return b;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void getHitRect(Rect rect) {
        super.getHitRect(rect);
        if (Build.VERSION.SDK_INT < 11) {
            float c = UiUtils.getTranslationY(this);
            // Moves the hit rectangle down by the same translation.
            rect.top = (int) (rect.top + c);
            rect.bottom = (int) (c + rect.bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int left;
        int right;
        final int size = View.MeasureSpec.getSize(widthMeasureSpec);
        final int baseLeft = this.getPaddingLeft() - extraLeftPadding;
        final int baseRight = this.getPaddingRight() - extraRightPadding;
        left = baseLeft;
        right = baseRight;
        // When capped, total horizontal padding becomes size - maxWidth, split about evenly and
        // replacing the base padding. For example, size 1000, maxWidth 600 and base padding 10 and
        // 20 give left 190 and right 210.
        if (maxWidth > 0 && maxWidth < size) {
            final int newLeft = (size - maxWidth) / 2 - (right - left);
            right = size - maxWidth - newLeft;
            left = newLeft;
        }
        // When no cap applies, the extras drop to 0 and the base padding is restored.
        extraLeftPadding = left - baseLeft;
        extraRightPadding = right - baseRight;
        this.setPadding(left, this.getPaddingTop(), right, this.getPaddingBottom());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
