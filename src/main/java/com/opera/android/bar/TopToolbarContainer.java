/*
 * Holds the top toolbar and keeps its scroll offset between 0 and the toolbar height, applying
 * offsets through a ToolbarOffsetListener. refreshHeight derives the height from dimension
 * resources, adding extra height in the compact layout. If the old offset equalled the old height,
 * or now exceeds the new height, the offset moves to the new height, and the listener then
 * receives the previous height. After every layout the helper's applied flag is cleared and a
 * pre-draw listener is registered again.
 */
package com.opera.android.bar;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.opera.android.custom_views.ProgressBar;

import unnamed.App;
import unnamed.Dimens;
import unnamed.ToolbarCallback;
import unnamed.ToolbarOffsetListener;

public class TopToolbarContainer extends FrameLayout {

    public final ToolbarOffsetListener helper = new ToolbarOffsetListener(this, (byte) 0);
    public ProgressBar progressBar;
    public boolean expanded;
    /** The shadow drawn under the toolbar. */
    public View shadow;
    /**
     * Toolbar height in pixels and the upper bound of the scroll offset.
     */
    public int toolbarHeight;
    private ToolbarCallback listener;
    private boolean compact;

    public TopToolbarContainer(Context context) {
        super(context);
    }

    public TopToolbarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopToolbarContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void refreshHeight() {
        compact = App.getInstance().isCompactLayout();
        final int prevHeight = toolbarHeight;
        final Resources resources = getResources();
        toolbarHeight =
                resources.getDimensionPixelSize(Dimens.top_toolbar_height);
        if (compact) {
            toolbarHeight += resources.getDimensionPixelSize(Dimens.top_toolbar_extra_height);
        }

        // An offset equal to the old height follows the height change, and one above the new
        // height is clamped. For example, when the height grows from 56 to 72, an offset of 56
        // becomes 72 while an offset of 30 stays.
        if (helper.targetOffset == prevHeight || helper.targetOffset > toolbarHeight) {
            setScrollOffset(toolbarHeight);
        }

        if (listener != null) {
            listener.onOffsetChanged(prevHeight);
        }
    }

    /** While expanded (find in page open) the toolbar stays shown whatever the scrolling. */
    public static void setExpanded(TopToolbarContainer toolbar, boolean expanded) {
        toolbar.expanded = expanded;
    }

    public static ToolbarOffsetListener getHelper(TopToolbarContainer toolbar) {
        return toolbar.helper;
    }

    /** Takes the toolbar height from the current layout settings again. */
    public final void refresh() {
        refreshHeight();
    }

    public final void setContentVisibility(int visibility) {
        shadow.setVisibility(visibility);
    }

    /**
     * Swapping listeners tells the old one it is no longer shown and the new one that it is. With
     * no listener, the offset returns to the full height.
     */
    public final void setListener(ToolbarCallback l) {
        if (listener != l) {
            if (listener != null) {
                listener.setShown(false);
            }

            if (l != null) {
                l.setShown(true);
            } else {
                setScrollOffset(toolbarHeight);
            }

            listener = l;
        }
    }

    public final void setScrollOffset(int offset) {
        // Clamps the offset into 0 to toolbarHeight: with a height of 56, -10 becomes 0 and 80
        // becomes 56.
        offset = Math.min(toolbarHeight, Math.max(0, offset));
        helper.applyOffset(offset);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        helper.applied = false;
        helper.container.getViewTreeObserver().addOnPreDrawListener(helper.container.helper);
    }
}
