package unnamed;

import com.squareup.otto.Subscribe;

/**
 * Runs a task once the tab's current load has ended, or at once when it is not loading.
 */
final class DeferredRunnable {
    private final BrowserTab tab;
    private final Runnable runnable;

    DeferredRunnable(ControllerHolder holder, Runnable runnable) {
        this.tab = holder.owner;
        this.runnable = runnable;
        if (tab.isLoading()) {
            EventBus.register(this);
        } else {
            runnable.run();
        }
    }

    @Subscribe
    public final void onLoadStatus(TabModeChangedEvent event) {
        if (event.tab == tab && event.status == LoadStatus.COMPLETE) {
            EventBus.unregister(this);
            runnable.run();
        }
    }
}
