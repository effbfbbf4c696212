package unnamed;

import android.os.Handler;

import com.opera.android.TabMenu;

/**
 * Gets a fresh thumbnail of a tab before the tab menu animates from or to it, then tells its
 * listener. A thumbnail that does not come within 500 ms is not waited for.
 */
public final class FadeTask implements TabSelection, Runnable {
    final TabMenu menu;
    public final Tab tab;
    public FadeListener listener;
    public boolean started;
    private boolean done;
    private final Handler handler = new Handler();

    public FadeTask(TabMenu menu, Tab tab) {
        this.menu = menu;
        this.tab = tab;
    }

    public final void start() {
        started = true;
        handler.postDelayed(this, 500L);
        tab.setSelection(this);
    }

    public final void cancel() {
        done = true;
        handler.removeCallbacks(this);
        if (TabMenu.getFadeTask(menu) == this) {
            TabMenu.clearFadeTask(menu);
        }
    }

    @Override
    public final void deliver(ThumbnailEntry thumbnail) {
        finish();
    }

    /** The timeout. */
    @Override
    public final void run() {
        finish();
    }

    private void finish() {
        if (!done) {
            done = true;
            handler.removeCallbacks(this);
            if (TabMenu.getFadeTask(menu) == this) {
                TabMenu.clearFadeTask(menu);
            }
            if (listener != null) {
                listener.onFadeReady();
            }
        }
    }
}
