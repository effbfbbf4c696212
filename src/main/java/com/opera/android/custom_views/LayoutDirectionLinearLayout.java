package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.DirectionProvider;

/**
 * LinearLayout whose layout direction can be set from its content (the direction of the text it
 * shows) rather than from the locale.
 */
public class LayoutDirectionLinearLayout extends LinearLayout implements DirectionProvider {
    private final DirectionController directionController = new DirectionController();

    public LayoutDirectionLinearLayout(Context context) {
        super(context);
    }

    public LayoutDirectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final DirectionController getDirectionController() {
        return directionController;
    }

    @Override
    public boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Sets the layout's direction. */
    public final class DirectionController {
        /** direction is View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL. */
        public void setDirection(int direction) {
            if (getLayoutDirection() != direction) {
                setLayoutDirection(direction);
            }
        }
    }
}
