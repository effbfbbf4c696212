package unnamed;

/**
 * Posted when the Bookmarks tile of the speed dial is tapped: the bookmark screen opens.
 */
public final class GridRefreshEvent {
}
