/*
 * When run, calls BrowserFragment.setSpinnerHidden on the fragment it was built with.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

public final class BrowserUpdateRunnable implements Runnable {
    final BrowserFragment fragment;

    public BrowserUpdateRunnable(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BrowserFragment.setSpinnerHidden(this.fragment);
    }
}
