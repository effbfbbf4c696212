/*
 * When run, shows or hides the fragment's toolbar view.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class ToolbarVisibilityRunnable implements Runnable {
    final BrowserFragment fragment;
    final boolean visible;

    public ToolbarVisibilityRunnable(BrowserFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public final void run() {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden toolbar takes up no layout space.
        BrowserFragment.getFragmentFrame(this.fragment).findViewById(ViewIds.toolbar).setVisibility(visible ? 0 : 8);
    }
}
