/*
 * Posts one StartupEvent carrying the activity's intentHandled flag. startupEventSent is set
 * first, so later runs post nothing.
 */
package unnamed;

final class StartupOnceRunnable implements Runnable {
    final BrowserActivity activity;

    StartupOnceRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (!this.activity.startupEventSent) {
            this.activity.startupEventSent = true;
            boolean handled = this.activity.intentHandled;
            EventBus.post(new StartupEvent(this.activity.intentHandled));
        }
    }
}
