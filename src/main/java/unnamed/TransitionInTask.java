package unnamed;

import android.view.ViewTreeObserver;

import com.opera.android.browser.BrowserFragment;

/**
 * Enters the browser UI page of the next state, already made visible; observer is its view's.
 */
public final class TransitionInTask extends TransitionTask {
    public TransitionInTask(BrowserFragment fragment, TabInfo nextState, ViewTreeObserver observer, TabInfo tabInfo) {
        super(fragment, tabInfo, observer);
    }
}
