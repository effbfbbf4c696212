package unnamed;

/**
 * The kinds of legacy data page that a PageHandler imports or shows.
 */
public enum PageType {
    TABS,
    HISTORY,
    PASSWORDS,
    BREAM_BOOKMARKS,
    BREAM_FILES,
    BREAM_DATA_STORE,
    SPEED_DIAL,
    SAVED_PAGES,
    OLD_FAVORITES,
    SEARCH_ENGINES,
    SETTINGS
}
