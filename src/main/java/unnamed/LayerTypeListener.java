/*
 * Puts a view into layer type 2 (hardware) while an animator runs and restores its earlier layer
 * type when the animator ends.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

public final class LayerTypeListener extends ViewTagListener {
    private int originalLayerType;

    private LayerTypeListener(Animator animator, View view, boolean enabledAtEnd) {
        super(animator, view, enabledAtEnd);
        // -1 means onStart has not yet saved a real layer type.
        originalLayerType = -1;
    }

    public LayerTypeListener(Animator animator, View view, boolean enabledAtEnd, byte ignored) {
        this(animator, view, enabledAtEnd);
    }

    public static void start(Animator animator, View view, boolean enabledAtEnd) {
        // The new instance need not be kept: its constructor registers it on the animator, which
        // then holds it.
        new LayerTypeListener(animator, view, enabledAtEnd);
    }

    @Override
    protected final void onStart(View view) {
        originalLayerType = ViewCompatUtils.getLayerType(view);
        ViewCompatUtils.setLayerType(view, 2);
    }

    @Override
    protected final void onEnd(View view) {
        ViewCompatUtils.setLayerType(view, originalLayerType);
    }
}
