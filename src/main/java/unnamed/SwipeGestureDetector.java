/*
 * Tracks a drag over a scroll container and reports when it is held near the top or bottom edge in
 * a direction the container can still scroll. The first move records a start point, and later
 * moves must pass a slop threshold before tracking begins; from then on each move is compared with
 * the previous y. dispatchEdgeSwipe calls onSwipe(true) for the top edge, onSwipe(false) for the
 * bottom, or onSwipeReset in any other case. cancel and finish clear the state, and finish also
 * sends a reset.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.view.ViewConfiguration;

public class SwipeGestureDetector {
    public final ScrollContainer scrollView;

    /**
     * When true, sideways motion past the full slop also starts tracking.
     */
    public boolean allowHorizontal;

    protected final SwipeListener listener;

    private final float edgeSize;
    private final float touchSlop;
    /**
     * -1,-1 means no start point yet; the next move records one.
     */
    private final PointF downPoint = new PointF(-1.0F, -1.0F);
    private float lastY = -1.0F;

    private boolean isSwiping;

    public SwipeGestureDetector(Context context, Resources resources, ScrollContainer scrollView, SwipeListener listener) {
        this.scrollView = scrollView;
        this.listener = listener;
        edgeSize = resources.getDimension(Dimens.scroll_edge_size);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        resetState();
    }

    private boolean isInTopEdge(float paramFloat) {
        // y is in content coordinates, so subtracting scrollY gives the distance from the visible
        // top; with y 1030, scroll 1000 and edge 48, the distance 30 lies in the top edge.
        return paramFloat - scrollView.getScrollY() < edgeSize;
    }

    private boolean dispatchEdgeSwipe(float paramFloat, int paramInt) {
        // Direction RIGHT (y rising) rules out the top edge and LEFT rules out the bottom; NONE
        // allows either.
        if ((isInTopEdge(paramFloat)) && (scrollView.canScrollUp()) && (paramInt != SwipeDirection.RIGHT)) {
            listener.onSwipe(true);
            return true;
        }
        if ((isInBottomEdge(paramFloat)) && (scrollView.canScrollDown()) && (paramInt != SwipeDirection.LEFT)) {
            listener.onSwipe(false);
            return true;
        }
        listener.onSwipeReset();

        return false;
    }

    private boolean isInBottomEdge(float paramFloat) {
        // With height 800 and edge 48, any visible y above 752 is in the bottom edge.
        return paramFloat - scrollView.getScrollY() > scrollView.getHeight() - edgeSize;
    }

    private void resetState() {
        downPoint.x = -1.0F;
        downPoint.y = -1.0F;
        lastY = -1.0F;
        isSwiping = false;
    }

    public void cancel() {
        resetState();
    }

    public final boolean onTouchMove(float paramFloat1, float paramFloat2) {
        boolean bool = false;
        if (isSwiping) {
            // While tracking, the direction comes from the change since the previous move.
            float f = paramFloat2 - lastY;
            lastY = paramFloat2;
            bool = dispatchEdgeSwipe(paramFloat2, SwipeDirection.directionOf(f));
        } else {
            lastY = paramFloat2;
            if ((downPoint.x != -1.0F) && (downPoint.y != -1.0F)) {
                float f1 = paramFloat1 - downPoint.x;
                float f2 = paramFloat2 - downPoint.y;
                // Vertical motion needs only half the slop, while sideways motion, when allowed,
                // needs the full slop; with slop 16, 9 px down passes and 9 px sideways does not.
                boolean bool3 = (Math.abs(f2) > touchSlop / 2.0F) || ((allowHorizontal) && (Math.abs(f1) > touchSlop));
                if (bool3) {
                    boolean bool4;
                    // A mostly horizontal move restarts tracking from here unless horizontal moves are allowed
                    if ((!allowHorizontal) && (Math.abs(f1) > Math.abs(f2))) {
                        downPoint.x = paramFloat1;
                        downPoint.y = paramFloat2;
                        bool4 = false;
                    } else {
                        bool4 = true;
                    }
                    if (bool4) {
                        bool = dispatchEdgeSwipe(paramFloat2, SwipeDirection.directionOf(f2));
                        if (!bool) {
                            // Tracking starts unless the point lies in both edges at once, which
                            // can happen only when the container is shorter than two edge sizes.
                            if ((!isInTopEdge(paramFloat2)) || (!isInBottomEdge(paramFloat2))) {
                                isSwiping = true;
                            }
                        } else {
                            isSwiping = true;
                        }
                    }
                }
            } else {
                // The first move after a reset only records the start point and reports nothing.
                downPoint.x = paramFloat1;
                downPoint.y = paramFloat2;
            }
        }

        return bool;
    }

    public final void finish() {
        listener.onSwipeReset();
        resetState();
    }
}
