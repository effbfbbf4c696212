package com.opera.android.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import unnamed.ActionButton;
import unnamed.DropButtonsMode;

/**
 * One drop button of DragAreaDropButtons; its view id (R.id.trash_can, R.id.pen) names its
 * action. It is activated while a drag runs and selected while the drag is over it.
 */
public class DragAreaDropButton extends Button {
    public DragAreaDropButton(Context context) {
        super(context);
    }

    public DragAreaDropButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionButton getAction() {
        return ActionButton.fromIconRes(getId());
    }

    /** mode is a DropButtonsMode. */
    public void applyStyle(int mode) {
        setActivated(mode == DropButtonsMode.ACTIVE);
        setSelected(false);
    }
}
