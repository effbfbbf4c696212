/*
 * Clears the tab's selection by passing null, and skips the call if the tab has been destroyed by
 * the time this runs.
 */
package unnamed;

final class ResumeRunnable implements Runnable {
    final Tab session;
    final BrowserActivity activity;

    ResumeRunnable(BrowserActivity activity, Tab session) {
        this.activity = activity;
        this.session = session;
    }

    public final void run() {
        if (!this.session.isDestroyed()) {
            this.session.setSelection((TabSelection) null);
        }
    }
}
