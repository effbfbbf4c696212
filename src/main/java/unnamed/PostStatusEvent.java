/*
 * Each run posts a new StatusEvent to the event bus.
 */
package unnamed;

final class PostStatusEvent implements Runnable {
    final BrowserActivity activity;

    PostStatusEvent(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        EventBus.post(new StatusEvent());
    }
}
