package unnamed;

/**
 * Asks for a search suggestion to be loaded in the current tab.
 */
public final class SearchRequestEvent {
    public final SuggestionBase item;

    public SearchRequestEvent(SuggestionBase item) {
        this.item = item;
    }
}
