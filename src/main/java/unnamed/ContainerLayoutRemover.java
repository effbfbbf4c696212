/*
 * Undoes the ContainerLayoutListener registration: run takes that listener off the anchor view's
 * tree observer, so the container stops readjusting its window on each layout.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.custom_views.IconedSettingsGroupContainer;

/**
 * Stops an iconed setting dialog from following its anchor's layouts.
 */
final class ContainerLayoutRemover implements Runnable {
    final IconedSettingsGroupContainer container;
    final ContainerLayoutListener listener;

    ContainerLayoutRemover(IconedSettingsGroupContainer container, ContainerLayoutListener listener) {
        this.container = container;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ViewTreeObserver observer = container.anchorView.getViewTreeObserver();
        // Removing a listener from an observer that is no longer alive throws
        // IllegalStateException, so a dead observer is skipped.
        if (observer.isAlive()) {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }
}
