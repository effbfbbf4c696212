package unnamed;

import com.opera.android.browser.BrowserFragment;

/**
 * Leaves a browser UI page for the engine view of the next state, whose host is already shown.
 */
public final class TransitionOutTask extends TransitionTask {
    public TransitionOutTask(BrowserFragment fragment, TabInfo nextState, TabInfo tabInfo) {
        super(fragment, tabInfo, BrowserFragment.getFragmentFrame(fragment).getViewTreeObserver());
    }
}
