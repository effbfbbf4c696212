package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a pressed look that its owner switches on (pressedStateEnabled), a gravity
 * setter for the text and a setter for its start and end drawables.
 */
public class StylingTextView extends TextView {
    private static final int[] pressedStateSet = {android.R.attr.state_pressed};
    public boolean pressedStateEnabled;

    public StylingTextView(Context context) {
        super(context);
    }

    public StylingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StylingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextGravity(int gravity) {
        setGravity(gravity);
    }

    /**
     * Sets the start and end drawables (left and right when relative is false).
     */
    public void setDrawable(Drawable start, Drawable end, boolean relative) {
        if (relative) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(start, null, end, null);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (!this.pressedStateEnabled) {
            return super.onCreateDrawableState(extraSpace);
        }
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(state, pressedStateSet);
        return state;
    }
}
