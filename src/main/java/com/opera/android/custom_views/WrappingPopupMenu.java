package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ActionMenuPopup;

/**
 * A popup menu anchored at a rectangle of the page (a long-pressed link, a text selection); its
 * items are laid out from its item layout.
 */
public class WrappingPopupMenu extends ActionMenuPopup {
    public WrappingPopupMenu(Context context) {
        super(context);
    }

    public WrappingPopupMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrappingPopupMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
