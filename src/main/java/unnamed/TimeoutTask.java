/*
 * Runs onTimeout once, one second after construction, unless cancel comes first. The constructor
 * makes a Handler and posts a TimeoutRunnable to it. expire checks finished and calls cancel
 * before onTimeout, so a late or repeated expire does nothing.
 */
package unnamed;

import android.os.Handler;

import com.opera.android.browser.BrowserFragment;

public abstract class TimeoutTask {
    public TabInfo tabInfo;
    private boolean finished;
    final BrowserFragment fragment;
    protected Runnable timeoutTask;
    protected final Handler handler;

    public TimeoutTask(BrowserFragment fragment, TabInfo tabInfo) {
        this.fragment = fragment;
        this.tabInfo = tabInfo;
        // new Handler() binds to the current thread's Looper, so the task must be built on a
        // thread that has a looper.
        handler = new Handler();
        timeoutTask = new TimeoutRunnable(this, fragment);
        handler.postDelayed(timeoutTask, 1000);
    }

    protected abstract void onTimeout();

    public void cancel(boolean b) {
        handler.removeCallbacks(timeoutTask);
        finished = true;
    }

    protected final void expire() {
        if (!finished) {
            cancel(false);
            onTimeout();
        }
    }
}
