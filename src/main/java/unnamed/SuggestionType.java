package unnamed;

/** The different types of suggestion items. */
public enum SuggestionType {
    /**
     * Constant names must match the native type strings, because valueOf and toString rely on
     * them.
     */
    BOOKMARK,

    TYPED,

    HISTORY,

    FAVORITE,

    SEARCH_SUGGESTION,

    SEARCH,

    SEARCH_HISTORY,

    SEARCH_FOR_URL,

    WEBUI,
}
