package unnamed;

/**
 * Posted when an entry of the bookmarks view was picked.
 */
public final class BookmarkActionEvent {
    public final EntryAction entry;

    public BookmarkActionEvent(EntryAction entry) {
        this.entry = entry;
    }
}
