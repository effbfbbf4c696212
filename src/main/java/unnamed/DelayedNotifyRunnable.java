/*
 * When run, posts a ShowDownloadEvent for the session's download; the session queues it after
 * finishing paused.
 */
package unnamed;

final class DelayedNotifyRunnable implements Runnable {
    final DownloadSession session;

    DelayedNotifyRunnable(DownloadSession session) {
        this.session = session;
    }

    @Override
    public final void run() {
        EventBus.post(new ShowDownloadEvent(this.session.download));
    }
}
