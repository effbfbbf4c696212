package unnamed;

/**
 * Takes the snapshot the engine drew a thumbnail into and hands it on as a ThumbnailEntry (null on
 * failure). The snapshot is released afterwards.
 */
final class CaptureCallback implements CaptureListener {
    final ScrollableView view;
    private final Snapshot snapshot;
    private final TabSelection callback;

    CaptureCallback(ScrollableView view, Snapshot snapshot, TabSelection callback) {
        this.view = view;
        this.snapshot = snapshot;
        this.callback = callback;
    }

    @Override
    public final void onCaptured(boolean success) {
        ThumbnailEntry entry = success ? ThumbnailEntry.from(snapshot) : null;
        callback.deliver(entry);
        if (entry != null) {
            entry.recycle();
        }
        snapshot.release();
    }
}
