package unnamed;

import java.util.List;

/** Listener for newly shown suggestions for a query. */
public interface SuggestionsCallback {
    /**
     * Delivers a new list of suggestions.
     *
     * @param query The query to which the suggestions are returned.
     * @param items The list of results.
     */
    void onSuggestions(String query, List items);
}
