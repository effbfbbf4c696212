package unnamed;

/**
 * Posted when a new thumbnail of a tab was captured, for the thumbnail cache.
 */
public final class ThumbnailEvent {
    public final Tab tab;
    public final ThumbnailEntry entry;

    public ThumbnailEvent(Tab tab, ThumbnailEntry entry) {
        this.tab = tab;
        this.entry = entry;
    }
}
