/*
 * An image view for a fast-scroll arrow that appears only while a scroll direction is set, plus
 * static helpers that work out that direction and the touch state of a page's scroll thumb.
 * nextDirection chooses the direction from fling velocity and position. setDirection stores it,
 * refreshes the drawable state so that FORWARD draws as pressed, and shows or hides the view.
 */
package com.opera.android.browser;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.opera.android.custom_views.StylingImageView;

import unnamed.FastScrollMode;
import unnamed.ScrollDirection;
import unnamed.UiUtils;

public class FastScrollButton extends StylingImageView {
    public Animator listener;
    public int scrollDirection = ScrollDirection.NONE;
    /**
     * Nothing in this class sets it false. If it were false, setDirection would hide the view for
     * every direction.
     */
    private boolean autoHide = true;
    /**
     * 15 percent of the maximum fling velocity in integer maths; for example, 8000 px/s gives
     * 1200.
     */
    public final int flingThreshold;

    public FastScrollButton(Context context) {
        super(context);
        this.flingThreshold = computeFlingThreshold(context);
    }

    public FastScrollButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.flingThreshold = computeFlingThreshold(context);
    }

    public FastScrollButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.flingThreshold = computeFlingThreshold(context);
    }

    public static int computeFlingThreshold(Context context) {
        return ViewConfiguration.get(context).getScaledMaximumFlingVelocity() * 15 / 100;
    }

    public final void setDirection(int direction) {
        // An unchanged direction skips the refresh and any visibility change.
        if (this.scrollDirection != direction) {
            this.scrollDirection = direction;
            refreshDrawableState();

            if (this.autoHide && this.scrollDirection != ScrollDirection.NONE) {
                this.setVisibility(VISIBLE);
            } else {
                this.clearAnimation();
                this.setVisibility(GONE);
            }
        }

    }

    /**
     * A forward fling at or above threshold, with position beyond maxExtent, gives FORWARD. A
     * fling just as fast backwards, with position below extent minus maxExtent, gives BACKWARD.
     * Otherwise the current direction is kept unless velocity points against it, which gives NONE.
     * For example, with current FORWARD, threshold 1200 and velocity -1500 while the BACKWARD
     * position test fails, the result is NONE.
     */
    public static int nextDirection(int currentDirection, int threshold, float velocity, int position, int extent, int maxExtent) {
        int newDirection;
        if (velocity >= (float) threshold && position > maxExtent) {
            newDirection = ScrollDirection.FORWARD;
        } else if (velocity <= (float) (-threshold) && position < extent - maxExtent) {
            newDirection = ScrollDirection.BACKWARD;
        } else if ((currentDirection != ScrollDirection.FORWARD || !(velocity < 0.0F)) && (currentDirection != ScrollDirection.BACKWARD || !(velocity > 0.0F))) {
            newDirection = currentDirection;
        } else {
            newDirection = ScrollDirection.NONE;
        }

        return newDirection;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState;
        if (this.scrollDirection == ScrollDirection.FORWARD) {
            // One extra slot holds the pressed state merged in below.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, pressedStates);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }

    private static final int[] pressedStates = new int[] {UiUtils.pressedState};

    public static void setDirectionOf(FastScrollButton button, int direction) {
        button.setDirection(direction);
    }

    public static int getDirection(FastScrollButton fastScrollButton)
    {
        return fastScrollButton.scrollDirection;
    }

    /**
     * The size of the area around a page's fast scroll thumb that takes a touch: 48 dp.
     */
    public static int getTouchSize(Context context) {
        // Converts dp to pixels, so a density of 2.0 gives 96.
        return Math.round(48 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The next FastScrollMode of a page's thumb after a touch at position (from the top of the
     * view). A page shorter than touchSize past its view has no thumb; a press drags it, and
     * lifting the finger leaves it shown.
     */
    public static int updateState(int state, int touchSize, float position, int action, int maxScroll, int viewHeight) {
        // A page that scrolls less than touchSize, or a touch outside the view's height, resets
        // the thumb to IDLE.
        if (maxScroll < touchSize || position < 0 || position > viewHeight) {
            return FastScrollMode.IDLE;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return FastScrollMode.DRAGGING;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return FastScrollMode.VISIBLE;
            default:
                // A move shows an idle thumb and leaves dragging or visible as they were.
                return state == FastScrollMode.IDLE ? FastScrollMode.VISIBLE : state;
        }
    }
}
