package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Option list of an iconed setting dialog. Once given the dialog's window and an anchor view, it
 * sizes the window to the anchor's width less the padding on both sides (adjustWindow).
 */
public class IconedSettingsGroupContainer extends LinearLayout {
    public Window window;
    public View anchorView;
    public int widthPadding;

    public IconedSettingsGroupContainer(Context context) {
        super(context);
    }

    public IconedSettingsGroupContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called on each layout of the anchor. */
    public final void adjustWindow() {
        if (window != null && anchorView != null && anchorView.getWidth() > 0) {
            int width = Math.max(0, anchorView.getWidth() - 2 * widthPadding);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
