package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

/**
 * Image button drawn in the private style while a private tab is shown, and in its activated look
 * while active (an expanded menu item, a selected toggle).
 */
public class PrivateStateButton extends StylingImageButton {
    public PrivateStateButton(Context context) {
        super(context);
    }

    public PrivateStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrivate(boolean isPrivate) {
        setPrivateMode(isPrivate);
    }

    /** The night look: a light icon on the dark bar. */
    public void setDark(boolean dark) {
        if (dark) {
            setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            clearColorFilter();
        }
    }

    public void setActive(boolean active) {
        setActivated(active);
    }
}
