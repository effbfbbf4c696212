package unnamed;

/**
 * Posted when the bookmarks view was closed.
 */
public final class BookmarkClosedEvent {
}
