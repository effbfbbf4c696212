/*
 * Lets its owner turn the pressed drawable state on apart from touch. setPressedState stores the
 * flag and rebuilds the drawable state, and onCreateDrawableState adds state_pressed while the
 * flag is set.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose owner can show it pressed (as while its panel is open), apart from touch.
 */
public class PrivateLinearLayout extends LinearLayout {
    private static final int[] pressedStateSet = {android.R.attr.state_pressed};
    private boolean pressedState;

    public PrivateLinearLayout(Context context) {
        super(context);
    }

    public PrivateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPressedState(boolean pressed) {
        // An unchanged flag skips the rebuild, so repeated calls with the same value do nothing.
        if (this.pressedState != pressed) {
            this.pressedState = pressed;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (!this.pressedState) {
            return super.onCreateDrawableState(extraSpace);
        }
        // One extra slot is requested so mergeDrawableStates can write the pressed state after the
        // superclass's own states.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(state, pressedStateSet);
        return state;
    }
}
