package unnamed;

/**
 * Calls the DiscoverManager listener's onFinish, doing nothing when no listener is set.
 */
final class FlushRunnable implements Runnable {
    @Override
    public final void run() {
        if (DiscoverManager.listener != null) {
            DiscoverManager.listener.onFinish();
        }
    }
}
