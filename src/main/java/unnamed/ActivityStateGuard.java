/*
 * Mirrors the activity's lifecycle calls. Before initialized is set, resume, pause and stop are
 * only recorded as pending flags. Afterwards, onResume sets the session phase to RUNNING and
 * reattaches services to the application context, and onPause deactivates the tab menu. The
 * stopped and paused flags track the latest state either way.
 */
package unnamed;

public final class ActivityStateGuard {
    /**
     * Cleared again by onPause before initialization, so it stays set only for a resume not
     * followed by a pause.
     */
    boolean resumePending;
    boolean pausePending;
    boolean stopPending;
    boolean initialized;
    boolean stopped;
    boolean paused;
    final BrowserActivity activity;

    protected ActivityStateGuard(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void onResume() {
        this.stopped = false;
        this.paused = false;
        if (this.initialized) {
            this.activity.sessionRestorer.setPhase(SessionPhase.RUNNING);
            Platform.startAdIdRefresh();
            AppContext.onActivityResumed();
            DiscoverManager.resumeContext(this.activity.getApplicationContext());
            // Sync gets the context back that onPause took from it.
            AppServices.getSyncManager().attach(this.activity.getApplicationContext());
            if (this.activity.tabMenu != null) {
                this.activity.tabMenu.updatesEnabled = true;
            }
        } else {
            this.resumePending = true;
        }
    }

    public final void onPause() {
        if (this.initialized) {
            if (this.activity.tabMenu != null) {
                this.activity.tabMenu.setActive(false);
            }
        } else {
            this.pausePending = true;
            // A pause cancels any resume recorded earlier, so the pending flags keep only the
            // later of the two.
            this.resumePending = false;
        }
        this.paused = true;
    }

    /**
     * A stop before initialization is kept pending, and finishStartup replays it; stopped is set
     * either way.
     */
    public final void onStop() {
        if (!this.initialized) {
            this.stopPending = true;
        }
        this.stopped = true;
    }
}
