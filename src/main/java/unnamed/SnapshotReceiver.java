package unnamed;

/**
 * Takes a thumbnail captured for a tab: its snapshot becomes the tab's, the cache is told, and the
 * entry goes on to the receiver that asked, if any.
 */
final class SnapshotReceiver implements TabSelection {
    private final BrowserTab tab;
    private final TabSelection next;

    SnapshotReceiver(BrowserTab tab, TabSelection next) {
        this.tab = tab;
        this.next = next;
    }

    @Override
    public final void deliver(ThumbnailEntry thumbnail) {
        if (thumbnail != null && !tab.destroyed) {
            Snapshot snapshot = thumbnail.getSnapshot();
            if (snapshot != null) {
                tab.setSnapshot(snapshot, true, false);
            }
            EventBus.post(new ThumbnailEvent(tab, thumbnail));
        }
        if (next != null) {
            next.deliver(thumbnail);
        }
    }
}
