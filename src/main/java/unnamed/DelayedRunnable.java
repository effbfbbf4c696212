/*
 * Closes the bookmark browser, then posts the wrapped runnable on the same handler so it runs 150
 * ms after close() returns.
 */
package unnamed;

import android.os.Handler;

final class DelayedRunnable implements Runnable {

    final BookmarkBrowserFragment fragment;
    final Handler handler;
    final Runnable runnable;

    DelayedRunnable(BookmarkBrowserFragment bookmarkBrowserFragment, Handler handler, Runnable runnable) {
        this.fragment = bookmarkBrowserFragment;
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.fragment.close();
        this.handler.postDelayed(this.runnable, 150L);
    }
}
