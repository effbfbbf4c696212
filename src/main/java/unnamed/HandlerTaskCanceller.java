/*
 * cancelTask removes the task's pending posts from the handler and then runs the task at once, so
 * the task still runs, only now instead of later.
 */
package unnamed;

import android.os.Handler;

import com.opera.android.browser.BrowserFragment;

public final class HandlerTaskCanceller implements Cancellable {
    final BrowserFragment fragment;
    final Handler handler;
    final Runnable task;

    public HandlerTaskCanceller(BrowserFragment fragment, Handler handler, Runnable task) {
        this.fragment = fragment;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void cancelTask() {
        handler.removeCallbacks(task);
        task.run();
    }
}
