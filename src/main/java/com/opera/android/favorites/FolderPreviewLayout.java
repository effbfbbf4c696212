/*
 * Lays out up to four views from a BookmarkAdapter in a two-column grid of equal cells. setAdapter
 * moves the listener from the old adapter to the new one and requests a layout. Each onLayout pass
 * then discards every child and asks the adapter for fresh views. The static dragActive flag is
 * shared by all instances and reported by isAnimating.
 */
package com.opera.android.favorites;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BookmarkAdapter;
import unnamed.FolderPreviewListener;

/**
 * The preview inside a speed dial folder tile: the icons of the folder's first four entries in a
 * two by two grid. While a tile is dragged, previews count as animating.
 */
public class FolderPreviewLayout extends ViewGroup {
    private static final int COLUMNS = 2;
    private static final int MAX_ITEMS = COLUMNS * COLUMNS;
    /**
     * The flag is static, so a single call to setDragActive changes what isAnimating reports for
     * every preview.
     */
    private static boolean dragActive;

    private BookmarkAdapter adapter;
    private FolderPreviewListener listener;

    public FolderPreviewLayout(Context context) {
        super(context);
    }

    public FolderPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isAnimating() {
        return dragActive;
    }

    public static void setDragActive(boolean active) {
        dragActive = active;
    }

    /**
     * Shows the adapter's entries; null shows nothing.
     */
    public void setAdapter(BookmarkAdapter adapter) {
        if (this.adapter != null) {
            // Detaches the shared listener from the old adapter before it is added to the new one.
            this.adapter.removeListener(listener);
        }
        this.adapter = adapter;
        if (adapter != null) {
            // The listener is created once and kept for every later adapter.
            if (listener == null) {
                listener = new FolderPreviewListener(this);
            }
            adapter.addListener(listener);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no height limit the view is made square. Otherwise it takes both spec sizes as
        // given, whatever their mode.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are rebuilt on every layout pass, so adapter.getView is always called with null
        // as convertView.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        // Integer division leaves any odd pixel unused; for example, 101 px of content gives two
        // columns of 50 px.
        int cellWidth = (right - left - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        int cellHeight = (bottom - top - getPaddingTop() - getPaddingBottom()) / COLUMNS;
        // Entries past the fourth are not shown, and an empty adapter leaves the grid empty.
        int count = Math.min(MAX_ITEMS, adapter.getCount());
        for (int i = 0; i < count; ++i) {
            View child = adapter.getView(i, null, this);
            addViewInLayout(child, -1, generateDefaultLayoutParams(), true);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            // Index i goes to column i % 2 and row i / 2, so entry 0 is top-left, 1 top-right, 2
            // bottom-left and 3 bottom-right.
            int x = getPaddingLeft() + (i % COLUMNS) * cellWidth;
            int y = getPaddingTop() + (i / COLUMNS) * cellHeight;
            child.layout(x, y, x + cellWidth, y + cellHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
