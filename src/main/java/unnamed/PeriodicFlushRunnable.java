/*
 * Each run only calls Dimens.flush and keeps no state of its own.
 */
package unnamed;

final class PeriodicFlushRunnable implements Runnable {
    final BrowserActivity activity;

    PeriodicFlushRunnable(BrowserActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Dimens.flush();
    }
}
