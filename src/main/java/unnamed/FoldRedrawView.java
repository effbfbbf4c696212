package unnamed;

import android.content.Context;
import android.graphics.Rect;

/**
 * Draws nothing itself. Every invalidation, full or partial, is passed to the host's section, and
 * it is dropped while there is no host.
 */
final class FoldRedrawView extends InvalidatingView {
    final FoldTouchLayout owner;

    FoldRedrawView(FoldTouchLayout owner, Context context) {
        super(context);
        this.owner = owner;
        setWillNotDraw(true);
    }

    @Override
    public final void invalidate() {
        invalidate(0, 0, getWidth(), getHeight());
    }

    @Override
    public final void invalidate(int left, int top, int right, int bottom) {
        StartPageController host = owner.host;
        if (host.host != null) {
            host.host.invalidateSection(host, left, top, right, bottom);
        }
    }

    @Override
    public final void invalidate(Rect rect) {
        invalidate(rect.left, rect.top, rect.right, rect.bottom);
    }


    private GestureHandler gestureHandler;

    /**
     * Maps the points of the fold view's taps (tapAt) to the page, as a page container's handler
     * does; the touches themselves come from the owner's gesture detector.
     */
    @Override
    public final GestureHandler getGestureHandler() {
        if (gestureHandler == null) {
            gestureHandler = new GestureHandler(getContext(), owner.touchHelper);
        }
        return gestureHandler;
    }
}
