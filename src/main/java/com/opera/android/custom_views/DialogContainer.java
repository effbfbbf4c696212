package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import unnamed.BackPressHandler;

/**
 * The root of a screen shown as a dialog on large screens. It hands the back key to its
 * listener first; when the listener does not consume it, the key goes on as usual.
 */
public class DialogContainer extends FrameLayout {
    public BackPressHandler listener;

    public DialogContainer(Context context) {
        super(context);
    }

    public DialogContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && this.listener != null && this.listener.onBackPressed()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
