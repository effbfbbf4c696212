package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A drop-down spinner whose open popup others may close (see SectionEventHandler).
 */
public class DismissablePopupSpinner extends android.widget.Spinner {
    public DismissablePopupSpinner(Context context) {
        super(context);
    }

    public DismissablePopupSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
