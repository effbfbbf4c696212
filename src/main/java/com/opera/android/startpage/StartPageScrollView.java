/*
 * Scroll view that runs its own OverScroller for animated scrolls to either edge and reports
 * flings and scroll changes to an optional target. animateFullScroll starts the scroller and
 * requests a redraw; computeScroll, run on each redraw, moves the view and requests another redraw
 * until the scroller ends, then defers to the base class.
 */
package com.opera.android.startpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import unnamed.FastScrollTarget;
import unnamed.FolderListView;

/**
 * The start page's scroll view. It tells its target of scrolling and flings, and scrolls
 * animated to either edge; scroller tells where such a scroll stops.
 */
public class StartPageScrollView extends FolderListView {
    public final OverScroller scroller;
    private FastScrollTarget target;

    public StartPageScrollView(Context context) {
        super(context);
        scroller = new OverScroller(context);
    }

    public StartPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    public final void setScrollListener(FastScrollTarget target) {
        this.target = target;
    }

    /**
     * Scrolls animated to the top (View.FOCUS_UP) or the bottom (View.FOCUS_DOWN).
     */
    public final void animateFullScroll(int direction) {
        int bottom = 0;
        if (getChildCount() > 0) {
            // The farthest scroll is the child's height minus the view's height, clamped at 0.
            // Content of 1500 in a 600 view gives 900; content shorter than the view gives 0.
            bottom = Math.max(0, getChildAt(0).getHeight() - getHeight());
        }
        int targetY = direction == View.FOCUS_UP ? 0 : bottom;
        // Any running animation is stopped first, so the new one starts from the current scroll
        // position.
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), getScrollY(), 0, targetY - getScrollY());
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            super.computeScroll();
        }
    }

    @Override
    public void fling(int velocityY) {
        // The target is optional; both callbacks are skipped until setScrollListener sets one.
        if (target != null) {
            target.updateFastScrollButton(velocityY);
        }
        super.fling(velocityY);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (target != null) {
            target.layoutSections(x, y, oldX, oldY);
        }
    }
}
