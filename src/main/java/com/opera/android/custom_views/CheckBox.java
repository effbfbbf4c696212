/*
 * Extends the platform check box so that checkedListener hears only of real state changes.
 */
package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CheckBoxListener;

/**
 * A check box that tells its checkedListener each time its state changes.
 */
public class CheckBox extends android.widget.CheckBox {
    public CheckBoxListener checkedListener;

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // The old state is read before super changes it, so setting the value the box already has
        // notifies no one.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && this.checkedListener != null) {
            this.checkedListener.onCheckBox(this);
        }
    }
}
