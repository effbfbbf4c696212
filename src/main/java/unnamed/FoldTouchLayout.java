/*
 * Holds the fold view in a StartPageController section and turns raw touches into fold gestures. A
 * GestureDetector with long press turned off feeds onDown, onScroll, onShowPress and
 * onSingleTapUp, which forward to the FoldScroller. Touches below the fold content's height are
 * not intercepted and cancel any scroll. On the first scroll of a gesture, a mostly horizontal
 * move that the scroller accepts keeps the gesture here; otherwise the parent may intercept again.
 * Fold state is saved beside the base view state as a byte array.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

final class FoldTouchLayout extends FrameLayout implements GestureDetector.OnGestureListener {
    final TouchHelper touchHelper;
    final FoldScroller foldView;
    private final GestureDetector gestureDetector;
    final FoldRedrawView innerView;
    final StartPageController host;
    /**
     * Reset on every onDown, so the direction decision in onScroll is made once per gesture.
     */
    private boolean scrollStarted;
        
    public FoldTouchLayout(StartPageController host, Context context) {
        super(context);
        this.host = host;
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(false);
        // The construction order matters: the TouchHelper wraps innerView, and FoldScroller's
        // constructor reads this.touchHelper, so each has to exist before the next one is built.
        innerView = new FoldRedrawView(this, context);
        touchHelper = new TouchHelper(innerView);
        foldView = new FoldScroller(host, this);
    }
    
    protected final void onFoldChanged() {
        if(host.host != null) {
            // Skipped while the controller has no host; FoldScroller.clampScroll and width changes
            // both come through here.
            host.host.refreshSection(host);
        }
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        foldView.onDown(Math.round(event.getX()), Math.round(event.getY()));
        // Stops the parent from stealing the gesture until onScroll decides who should keep it.
        getParent().requestDisallowInterceptTouchEvent(true);
        scrollStarted = false;
        // Returning false means the down event alone never makes onInterceptTouchEvent take the
        // gesture.
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float f, float f1) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int)e.getY();
        ScrollableView view = foldView;
        boolean intercept;
        // The content height is taken at the scroller's current zoom; a touch at or below it is
        // outside the folds, so the layout leaves it to its children and stops any running scroll.
        if (y >= view.getContentHeight(view.zoomLevel)) {
            foldView.cancelScroll();
            intercept = false;
        } else {
            // Intercepts only when the detector's listener returned true, which in practice is a
            // horizontal first scroll that the scroller accepts, or a single tap.
            intercept = gestureDetector.onTouchEvent(e);
        }
        return intercept;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            byte foldState[] = bundle.getByteArray("fold");
            if(foldState != null) {
                // The fold bytes are restored only when present; a bundle without them still
                // restores the view state.
                AppContext.instance.nativeBridge.restoreFolds(foldState);
            }
            // The base class must get back the exact parcelable it produced, so the wrapped state
            // is unwrapped before the super call.
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putByteArray("fold", AppContext.instance.nativeBridge.saveFolds());
        return bundle;
    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        if(!scrollStarted) {
            scrollStarted = true;
            foldView.startScroll();
            // GestureDetector reports distanceX as previous minus current x, so a negative value
            // (finger moving right) passes -1. A horizontal move wins only when its size is larger
            // than the vertical one.
            if(Math.abs(distanceX) > Math.abs(distanceY) && foldView.l(distanceX < 0.0F ? -1 : 1)) {
                return true;
            }
            // A vertical move, or a horizontal one the scroller refuses, lets the parent intercept
            // again, so the page can scroll.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
        foldView.showPress();
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        foldView.tapAt(Math.round(event.getX()), Math.round(event.getY()));
        // endTap follows every tapAt; returning true makes onInterceptTouchEvent take the gesture
        // on tap.
        foldView.endTap();
        return true;
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldw, int oldh) {
        // The size is always passed on, but the section is refreshed only when the width changes;
        // a height-only change is not refreshed.
        foldView.setSize(width, height);
        if(width != oldw) {
            onFoldChanged();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Always returning true keeps the rest of the gesture coming here.
        if(gestureDetector.onTouchEvent(event) == false && event.getAction() == MotionEvent.ACTION_CANCEL) {
            foldView.cancelScroll();
        }
        
        return true;
    }
    
}
