package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.OnToggleListener;

/**
 * A button of an OrientationLinearLayout bar: told of orientation changes (portrait or not), it
 * redraws in the look for the orientation.
 */
public class OrientationButton extends PrivateStateButton implements OnToggleListener {
    private boolean portrait = true;

    public OrientationButton(Context context) {
        super(context);
    }

    public OrientationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called with true for portrait. */
    @Override
    public void onVisibilityChanged(boolean portrait) {
        if (this.portrait != portrait) {
            this.portrait = portrait;
            refreshDrawableState();
        }
    }
}
