package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * The container the OBML engine's page views draw into, filling the browser's page area. It
 * draws the attached view, gives it its size and passes touches to the gesture handler.
 */
final class PageRenderView extends InvalidatingView {
    TouchHelper touchHelper;
    private GestureHandler gestureHandler;

    PageRenderView(Context context) {
        super(context);
    }

    final void setTouchHelper(TouchHelper touchHelper) {
        this.touchHelper = touchHelper;
        this.gestureHandler = new GestureHandler(getContext(), touchHelper);
    }

    @Override
    public final GestureHandler getGestureHandler() {
        return gestureHandler;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        ScrollableView view = touchHelper != null ? touchHelper.selectedView : null;
        if (view != null) {
            view.draw(canvas);
        }
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        ScrollableView view = touchHelper != null ? touchHelper.selectedView : null;
        if (view != null) {
            view.setSize(width, height);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return gestureHandler != null && gestureHandler.detector.onTouchEvent(event);
    }
}
