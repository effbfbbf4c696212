/*
 * On every pre-draw, lets the owner react, replaces any pending timeout post with a new
 * PreDrawRunnable posted with no delay, and returns true so drawing goes ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

final class PreDrawScheduler implements ViewTreeObserver.OnPreDrawListener {
    final PreDrawTimeoutTask owner;

    PreDrawScheduler(PreDrawTimeoutTask owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        owner.handlePreDraw();
        owner.handler.removeCallbacks(owner.timeoutTask);
        owner.timeoutTask = new PreDrawRunnable(this);
        owner.handler.post(owner.timeoutTask);
        return true;
    }
}
