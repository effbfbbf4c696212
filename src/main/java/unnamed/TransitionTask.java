package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.browser.BrowserFragment;

/**
 * A switch between a browser UI page and an engine view that waits until the incoming view is
 * about to draw (or the timeout), so the outgoing one is hidden only when the new one can show.
 */
abstract class TransitionTask extends TimeoutTask implements ViewTreeObserver.OnPreDrawListener {
    private final ViewTreeObserver observer;

    TransitionTask(BrowserFragment fragment, TabInfo tabInfo, ViewTreeObserver observer) {
        super(fragment, tabInfo);
        this.observer = observer;
        observer.addOnPreDrawListener(this);
    }

    @Override
    public final boolean onPreDraw() {
        expire();
        return true;
    }

    @Override
    public void cancel(boolean b) {
        super.cancel(b);
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        }
    }

    /** Hides what the fragment showed so far and makes the new state current. */
    @Override
    protected final void onTimeout() {
        TabInfo current = BrowserFragment.currentStateOf(fragment);
        if (current.extra != null) {
            BrowserFragment.hideTabView(current.extra);
        } else if (current.host != null) {
            BrowserFragment.hideController(current.host);
        }
        BrowserFragment.clearPendingTransition(fragment);
        BrowserFragment.applyState(fragment, tabInfo);
    }
}
