package unnamed;

/**
 * An item representing a suggestion. The instances are compared with custom {@link
 * #compareTo(Object)}, that acts as follows:
 *
 * <ol>
 *     <li>Higher relevance items come first;</li>
 *     <li>Items with equal relevance are sorted by title, then by URL.</li>
 * </ol>
 */
public abstract class SuggestionBase implements Comparable {
    /** Returns true iff the suggestion type is a one of search suggestion variants. */
    public abstract boolean isSearch();

    /** The type of this suggestion. */
    public abstract SuggestionType getType();

    /** The title of the suggestion. */
    public abstract String getTitle();

    /**
     * @return The URL of this suggestion.
     */
    public abstract String getUrl();

    /**
     * @return The relevance of this item for the current query string.
     */
    public abstract int getScore();

    @Override
    public int compareTo(Object other) {
        // Any argument that is not a SuggestionBase throws ClassCastException.
        SuggestionBase three = (SuggestionBase) other;
        // Subtracting this item's relevance from the other's gives descending order. For 600
        // against 300 the result is -300, so the 600 item sorts first.
        int result = three.getScore() - getScore();
        if (result == 0) {
            result = getTitle().compareTo(three.getTitle());
            if (result == 0) {
                result = getUrl().compareTo(three.getUrl());
            }
        }
        return result;
    }

    /** Whether picking the suggestion opens its address rather than searching for it. */
    public boolean isNavigation() {
        return !isSearch();
    }

    /** What picking the suggestion loads or puts in the address field (for a search, its text). */
    public String getText() {
        return getUrl();
    }
}
