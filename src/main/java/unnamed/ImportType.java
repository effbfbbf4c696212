package unnamed;

/**
 * The kinds of data from an earlier installation that are imported at startup.
 */
public enum ImportType {
    TABS,
    DOWNLOADS,
    SEARCH_ENGINES
}
