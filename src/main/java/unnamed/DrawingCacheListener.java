/*
 * Turns on a view's drawing cache while an animator runs and restores the earlier setting at the
 * end; the base class attaches the listener and applies the end visibility.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class DrawingCacheListener extends ViewTagListener {
    private boolean wasDrawingCacheEnabled;

    private DrawingCacheListener(Animator animator, View view, boolean enabledAtEnd) {
        super(animator, view, enabledAtEnd);
    }

    public DrawingCacheListener(Animator animator, View view, boolean enabledAtEnd, byte ignored) {
        this(animator, view, enabledAtEnd);
    }

    @Override
    protected final void onStart(View view) {
        // Saved before enabling, so onEnd can put it back.
        wasDrawingCacheEnabled = view.isDrawingCacheEnabled();
        view.setDrawingCacheEnabled(true);
    }

    @Override
    protected final void onEnd(View view) {
        view.setDrawingCacheEnabled(wasDrawingCacheEnabled);
    }
}
