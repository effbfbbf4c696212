/*
 * Cleanup task that detaches a global layout listener from a view's current observer.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutListenerRemover implements Runnable {
    final View view;
    final ViewTreeObserver.OnGlobalLayoutListener listener;

    LayoutListenerRemover(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void run() {
        ViewTreeObserver observer = this.view.getViewTreeObserver();
        // The observer is fetched fresh, since a view can hand out a new one. A dead observer
        // throws on removal, so it is checked first.
        if (observer.isAlive()) {
            observer.removeGlobalOnLayoutListener(this.listener);
        }
    }
}
