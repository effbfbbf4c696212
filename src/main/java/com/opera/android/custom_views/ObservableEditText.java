/*
 * Passes focus changes, paste commands and the menu key to an optional listener. Each hook does
 * its work only when the listener is set; otherwise the EditText behaves as usual.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import unnamed.EditTextListener;

/**
 * EditText that tells its listener when editing starts and ends (focus), when text is pasted in,
 * and when the menu key is pressed in it.
 */
public class ObservableEditText extends EditText {
    public EditTextListener listener;

    public ObservableEditText(Context context) {
        super(context);
    }

    public ObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (listener != null) {
            // This runs after the platform has updated focus: it passes true on gaining focus and
            // false on losing it.
            listener.setEditing(focused);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only the two paste commands count as inserts; cut, copy and other menu items run without
        // notifying the listener.
        boolean insert = id == android.R.id.paste || id == android.R.id.pasteAsPlainText;
        if (insert && listener != null) {
            listener.onInsertStarted();
        }
        // The start and finish calls bracket this call, so the listener sees the text change made
        // by the paste between them. The finish call comes even when super reports the item as not
        // handled.
        boolean handled = super.onTextContextMenuItem(id);
        if (insert && listener != null) {
            listener.onInsertFinished();
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && listener != null) {
            listener.onShowMenuRequested();
            // When a listener is set, the menu key-up is consumed here and never reaches EditText.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
