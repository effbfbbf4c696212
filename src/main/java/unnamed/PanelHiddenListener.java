package unnamed;

/**
 * Runs when a panel the activity closed has finished hiding, and then runs the action that
 * waited for it, if any.
 */
final class PanelHiddenListener implements Runnable {
    final BrowserActivity activity;
    final Runnable next;

    PanelHiddenListener(BrowserActivity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public final void run() {
        if (this.next != null) {
            this.next.run();
        }
    }
}
