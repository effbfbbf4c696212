package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

/**
 * Resizes an iconed setting dialog each time its anchor is laid out.
 */
final class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final IconedSettingsGroupContainer container;

    ContainerLayoutListener(IconedSettingsGroupContainer container) {
        this.container = container;
    }

    @Override
    public final void onGlobalLayout() {
        container.adjustWindow();
    }
}
