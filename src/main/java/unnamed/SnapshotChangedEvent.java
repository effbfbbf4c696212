package unnamed;

/**
 * Posted when a tab has a new thumbnail snapshot.
 */
public final class SnapshotChangedEvent {
    public final Tab tab;
    public final boolean captureIcon;

    public SnapshotChangedEvent(Tab tab, boolean captureIcon) {
        this.tab = tab;
        this.captureIcon = captureIcon;
    }
}
