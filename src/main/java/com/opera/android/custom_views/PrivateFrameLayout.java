/*
 * Adds the private drawable state to the frame's state set whenever isPrivate is true, so
 * state-list backgrounds can switch to a private look.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.UiUtils;

/**
 * A frame (the omnibar's) drawn in the private style while a private tab is shown.
 */
public class PrivateFrameLayout extends FrameLayout {
    private static final int[] PRIVATE_STATE = {UiUtils.attrStatePrivate};
    /**
     * This is read only when the drawable state is rebuilt, so a change shows after
     * refreshDrawableState is called.
     */
    public boolean isPrivate;

    public PrivateFrameLayout(Context context) {
        super(context);
    }

    public PrivateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (!isPrivate) {
            return super.onCreateDrawableState(extraSpace);
        }
        // The extra slot gives mergeDrawableStates room to append the private state to the
        // superclass's states.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(state, PRIVATE_STATE);
        return state;
    }
}
