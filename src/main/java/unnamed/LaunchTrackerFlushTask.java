/*
 * Runnable the tracker posts to retry flushing its pending events.
 */
package unnamed;

final class LaunchTrackerFlushTask implements Runnable {
    @Override
    public final void run() {
        AdxLaunchTracker.flushEvents();
    }
}
