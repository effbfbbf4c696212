package unnamed;

/**
 * The store of saved tabs that ComponentFactory.createBookmarkStore makes: it has no members, and nothing calls createBookmarkStore.
 */
public final class BookmarkStore {
}
