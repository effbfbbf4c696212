/*
 * Posts a ReloadEvent, then runs the given follow-up task on the same thread if one was supplied;
 * a null task is skipped.
 */
package unnamed;

final class ReloadThenRun implements Runnable {
    final Runnable next;
    final BrowserActivity activity;

    ReloadThenRun(BrowserActivity activity, Runnable next) {
        this.activity = activity;
        this.next = next;
    }

    public final void run() {
        EventBus.post(new ReloadEvent());
        if (this.next != null) {
            this.next.run();
        }
    }
}
