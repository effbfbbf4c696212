/*
 * Frame layout that raises a public flag only for the span of its own child layout pass, so other
 * code can detect that pass.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The start page's frame; layoutInProgress is set while it lays out its children.
 */
public class StartPageFrameLayout extends FrameLayout {
    public boolean layoutInProgress;

    public StartPageFrameLayout(Context context) {
        super(context);
    }

    public StartPageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutInProgress = true;
        // The finally block resets the flag even if a child's layout throws, so the flag never
        // stays set.
        try {
            super.onLayout(changed, left, top, right, bottom);
        } finally {
            layoutInProgress = false;
        }
    }
}
