/*
 * Sets a view's pivot to a point given as fractions of its width and height. If the view has no
 * size yet, the work waits for the next pre-draw pass. The listener holds the view weakly and
 * removes itself after one use.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

final class PreDrawSizeListener implements ViewTreeObserver.OnPreDrawListener {
    private final WeakReference viewRef;
    private final float pivotX;
    private final float pivotY;

    private PreDrawSizeListener(View view, float x, float y) {
        viewRef = new WeakReference(view);
        pivotX = x;
        pivotY = y;
    }

    public static void scheduleApply(View view, float x, float y) {
        // Only a 0x0 view is deferred; a view with one nonzero side is handled at once.
        if (view.getWidth() == 0 && view.getHeight() == 0) {
            // Not laid out yet: wait for the first pre-draw pass.
            PreDrawSizeListener listener = new PreDrawSizeListener(view, x, y);
            view.getViewTreeObserver().addOnPreDrawListener(listener);
        } else {
            applyScale(view, x, y);
        }
    }

    private static void applyScale(View view, float x, float y) {
        // Example: x = 1 on a 200-px-wide view puts the pivot at 200, the right edge.
        view.setPivotX((int) x * view.getWidth());
        view.setPivotY((int) y * view.getHeight());
    }

    @Override
    public final boolean onPreDraw() {
        boolean proceed;
        View view = (View) viewRef.get();
        if (view == null) {
            proceed = false;
        } else {
            applyScale(view, pivotX, pivotY);
            // Removed after the first pass, so the pivot is set only once.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            proceed = true;
        }

        return proceed;
    }
}
