/*
 * Responds to memory-pressure notices by recycling all tracked bitmaps and emptying the shared
 * bitmap pool under its lock. When pendingCount is zero, nice-to-have pressure turns notify mode
 * off while important or critical pressure turns it on; other priorities leave it unchanged.
 */
package unnamed;

final class NotificationHandler implements NotificationListener {
    private NotificationHandler() {
    }

    NotificationHandler(byte b) {
        this();
    }

    @Override
    public final void onMemoryPressure(Priority priority, boolean canceled, boolean wasPartial) {
        BitmapRecycler.recycleAll();
        synchronized (DiscoverManager.bitmapPool) {
            DiscoverManager.bitmapPool.clear();
        }
        if (DiscoverManager.pendingCount == 0) {
            switch (priority) {
                case NICE_TO_HAVE:
                    DiscoverManager.setNotifyMode(false);
                    break;
                case IMPORTANT:
                case CRITICAL:
                    DiscoverManager.setNotifyMode(true);
                    break;
            }
        }
    }
}
