package com.opera.android.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout that may compress: when it is neither locked nor expanded and its children do
 * not fit the height it is given, the children share that height equally.
 */
public class CompressionLayout extends LinearLayout {
    public boolean compressionLocked;
    public boolean expanded;
    private boolean compressed;

    public CompressionLayout(Context context) {
        super(context);
    }

    public CompressionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Measures afresh, at full size first. */
    public final void resetCompression() {
        compressed = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = MeasureSpec.getSize(heightMeasureSpec);
        boolean mayCompress = !compressionLocked && !expanded
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED;
        compressed = mayCompress && getMeasuredHeight() > available && getChildCount() > 0;
        if (compressed) {
            int share = (available - getPaddingTop() - getPaddingBottom()) / getChildCount();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, share), MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(getMeasuredWidth(), available);
        }
    }
}
