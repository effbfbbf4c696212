package unnamed;

/**
 * The store of saved tabs that the ComponentFactory makes; nothing reads it yet.
 */
public final class BookmarkStore {
}
