package com.opera.android.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ActionButton;
import unnamed.DragButtonStyler;
import unnamed.DropButtonsMode;
import unnamed.OptionType;
import unnamed.ViewUtils;

/**
 * Bar of drop buttons (DragAreaDropButton children) shown at the top of the drag area while an
 * item is dragged: dropping the item on one posts that button's action for it.
 */
public class DragAreaDropButtons extends LinearLayout {
    public DragAreaDropButtons(Context context) {
        super(context);
    }

    public DragAreaDropButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Styles every button for the mode (a DropButtonsMode); with an option, only the buttons of
     * the actions it allows are shown.
     */
    public void setMode(int mode, OptionType option) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (option != null && child instanceof DragAreaDropButton) {
                boolean allowed = option.allowedItems.contains(ActionButton.fromIconRes(child.getId()));
                child.setVisibility(allowed ? View.VISIBLE : View.GONE);
            }
        }
        ViewUtils.forEachChild(this, DragAreaDropButton.class, new DragButtonStyler(this, mode));
        if (mode == DropButtonsMode.ACTIVE) {
            // Hidden at the end of the last drag; shown again for this one.
            setVisibility(VISIBLE);
        }
    }
}
