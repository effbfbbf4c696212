/*
 * Posted by TimeoutTask; when run, it calls the task's expire.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

final class TimeoutRunnable implements Runnable {
    final TimeoutTask owner;
    final BrowserFragment fragment;

    TimeoutRunnable(TimeoutTask owner, BrowserFragment fragment) {
        this.owner = owner;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        owner.expire();
    }
}
