package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnToggleListener;

/**
 * A bar whose look depends on the screen orientation: setPortrait tells it, and its children that
 * are OnToggleListeners (orientationChildren) hear of it too. It can also be made compact (less
 * high) or extended (more room for its children).
 */
public class OrientationLinearLayout extends LinearLayout {
    protected boolean landscape;
    protected boolean compact;
    protected boolean extended;
    public final List orientationChildren = new ArrayList();

    public OrientationLinearLayout(Context context) {
        super(context);
    }

    public OrientationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrientationLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnToggleListener) {
                orientationChildren.add(child);
            }
        }
    }

    public void setPortrait(boolean portrait) {
        if (landscape == portrait) {
            landscape = !portrait;
            onOrientationChanged();
        }
    }

    /** Tells the children; subclasses also lay themselves out again. */
    public void onOrientationChanged() {
        for (Object child : orientationChildren) {
            ((OnToggleListener) child).onVisibilityChanged(!landscape);
        }
        requestLayout();
    }

    public void setCompact(boolean compact) {
        if (this.compact != compact) {
            this.compact = compact;
            requestLayout();
        }
    }

    public void setExtended(boolean extended) {
        if (this.extended != extended) {
            this.extended = extended;
            requestLayout();
        }
    }
}
