package unnamed;

/**
 * A history entry found by a word search of the history.
 */
public final class SearchMatch {
    public final Object item;

    SearchMatch(Object item) {
        this.item = item;
    }
}
