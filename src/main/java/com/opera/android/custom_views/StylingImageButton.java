package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A StylingImageView that works as a button: clickable and focusable, with a button background.
 */
public class StylingImageButton extends StylingImageView {
    public StylingImageButton(Context context) {
        this(context, null);
    }

    public StylingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public StylingImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setClickable(true);
    }
}
