/*
 * Defers a tab menu transition until a fade reports ready. onFadeReady posts this object to the
 * menu's view. When it runs, run captures a snapshot of the tab, starts the transition with it,
 * then releases the snapshot, unless cancelled was set first.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.opera.android.TabMenu;

/**
 * A tab menu transition waiting for the tab's fresh thumbnail; it starts once the FadeTask is
 * done.
 */
public final class DelayedAnimation implements FadeListener, Runnable {
    final TabMenu menu;
    public final View host;
    public final Runnable runnable = this;
    public boolean cancelled;
    private final Tab tab;
    private final boolean opening;
    private final Animation animation;

    public DelayedAnimation(TabMenu menu, Tab tab, boolean opening, Animation animation) {
        this.menu = menu;
        this.host = menu;
        this.tab = tab;
        this.opening = opening;
        this.animation = animation;
    }

    @Override
    public final void onFadeReady() {
        host.post(runnable);
    }

    @Override
    public final void run() {
        // cancelled is read only when the posted run executes, so setting it after onFadeReady has
        // fired still stops the transition.
        if (!cancelled) {
            Snapshot snapshot = TabMenu.captureSnapshot(menu, tab);
            TabMenu.startTransition(menu, tab, animation, snapshot, opening, false);
            if (snapshot != null) {
                snapshot.release();
            }
        }
    }
}
