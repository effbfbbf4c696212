/*
 * Turns drags and flings into scroll positions on a ScrollTarget. A drag moves the position
 * directly within bounds. A fling fills the FlingMotion of a FlingScroller2 with per-axis curves,
 * a total duration and final positions, then requests a redraw. A fling snaps to item multiples on
 * the first axis whose item size exceeds 1, horizontal before vertical.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

public final class FlingGestureListener extends SingleTouchGestureListener {
    private final float scaleFactor = 1.0F;
    public final FlingScroller2 scroller = new FlingScroller2();
    public final ScrollTarget target;

    public FlingGestureListener(ScrollTarget target) {
        this.target = target;
    }

    @Override
    public final boolean handleScroll(MotionEvent anchorEvent, MotionEvent focusEvent, float distanceX, float distanceY) {
        // Fractional distances are truncated. X stays within [0, getScrollRange()] and Y within
        // [0, getViewExtent()], and both are set together.
        int scrollX = this.target.getScrollPosition() + (int) distanceX;
        scrollX = Math.max(0, Math.min(this.target.getScrollRange(), scrollX));
        int scrollY = this.target.getDragOffset() + (int) distanceY;
        scrollY = Math.max(0, Math.min(this.target.getViewExtent(), scrollY));
        this.target.setScrollPosition(scrollX, scrollY);
        return true;
    }

    @Override
    public final boolean handleDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent anchorEvent, MotionEvent focusEvent, float velocityX, float velocityY) {
        int maxX = this.target.getScrollRange();
        int maxY = this.target.getViewExtent();
        int startX = this.target.getScrollPosition();
        int startY = this.target.getDragOffset();
        int pagesX = this.target.getItemWidth();
        int pagesY = this.target.getItemHeight();
        // Negated so that a fling runs the same way as handleScroll, whose distances are positive
        // when the finger moves toward lower coordinates.
        int flingX = (int)(-velocityX);
        int flingY = (int)(-velocityY);
        this.scroller.finish();
        FlingMotion motion = this.scroller.fling;
        motion.state = ScrollState.FLINGING;
        motion.startTime = AnimationUtils.currentAnimationTimeMillis();
        motion.currX = startX;
        motion.originX = startX;
        motion.currY = startY;
        motion.originY = startY;
        if (pagesX > 1) {
            // Snaps the projected end to a page. Start 250, velocity −1000, item width 200 and
            // range 1000 give 250 + 90 = 340, rounded to 400. The curve then covers 150 with
            // duration 500, so the motion lasts 1000.
            int targetX = FlingMotion.clampToRange(FlingCurve.getFlingDistance(flingX) + startX, maxX, pagesX);
            motion.splineX = FlingCurve.createWithVelocity(targetX - startX, flingX, 0 - startX, maxX - startX);
            motion.duration = (2 * motion.splineX.duration);
            // A negative duration arises when the snapped target lies behind the fling, for
            // example a small fling from 250 rounded back to 200. A 250 ms direct scroll to the
            // target is used instead.
            if (motion.duration < 0) {
                motion.startScroll(startX, startY, targetX - startX, 0);
            } else {
                // The other axis flings freely for the same total time. Its bounds are relative to
                // the start, so its absolute position stays within [0, max].
                motion.splineY = FlingCurve.createWithDuration(motion.duration, flingY, 0 - startY, maxY - startY);
                motion.finalX = targetX;
                motion.finalY = (startY + motion.splineY.getDuration());
            }
        } else if (pagesY > 1) {
            int targetY = FlingMotion.clampToRange(FlingCurve.getFlingDistance(flingY) + startY, maxY, pagesY);
            motion.splineY = FlingCurve.createWithVelocity(targetY - startY, flingY, 0 - startY, maxY - startY);
            motion.duration = (2 * motion.splineY.duration);
            if (motion.duration < 0) {
                motion.startScroll(startX, startY, 0, targetY - startY);
            } else {
                motion.splineX = FlingCurve.createWithDuration(motion.duration, flingX, 0 - startX, maxX - startX);
                motion.finalX = (startX + motion.splineX.getDuration());
                motion.finalY = targetY;
            }
        } else {
            // Without paging, both axes fling freely over 600, which is halved to a curve duration
            // of 300.
            motion.splineX = FlingCurve.createDefault(flingX, 0 - startX, maxX - startX);
            motion.splineY = FlingCurve.createDefault(flingY, 0 - startY, maxY - startY);
            motion.duration = (2 * motion.splineX.duration);
            motion.finalX = (startX + motion.splineX.getDuration());
            motion.finalY = (startY + motion.splineY.getDuration());
        }
        this.target.requestRedraw();
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event)
    {
        this.target.handleTap(event.getX(), event.getY());
        return true;
    }
}
