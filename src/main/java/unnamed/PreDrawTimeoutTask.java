package unnamed;

import com.opera.android.browser.BrowserFragment;

/**
 * A timeout task that is also moved along by pre-draws of a view (PreDrawScheduler): each
 * pre-draw is handled, and the timeout then falls due at once.
 */
abstract class PreDrawTimeoutTask extends TimeoutTask {
    PreDrawTimeoutTask(BrowserFragment fragment, TabInfo tabInfo) {
        super(fragment, tabInfo);
    }

    /** A pre-draw of the watched view came. */
    abstract void handlePreDraw();
}
