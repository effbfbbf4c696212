package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Adapts the backend's string results into a list of search suggestions. */
final class BackendResultAdapter implements SuggestionsCallback2 {
    /** Owning query handler. */
    final SuggestionQueryHandler owner;

    /** Selects the base relevance of the produced suggestions. */
    final boolean fromPrivate;

    /** Callback to notify of results. */
    final SourceResultsCallback callback;

    /**
     * Creates an adapting callback delegating to the given callback.
     *
     * @param fromPrivate selects the base relevance of the produced suggestions.
     * @param callback    callback to notify of results.
     */
    BackendResultAdapter(
            SuggestionQueryHandler owner,
            boolean fromPrivate, SourceResultsCallback callback) {
        this.owner = owner;
        this.fromPrivate = fromPrivate;
        this.callback = callback;
    }

    /**
     * Notifies the callback of the suggestions. Only forwards the first 4 suggestions
     * in the order they were returned.
     *
     * @param items Array of suggested items, with the most viable items at the front.
     */
    @Override
    public final void onSuggestions(String[] items) {
        // Forwards at most 4 items. An empty array still delivers an empty list.
        int count = Math.min(4, items.length);
        List<SearchSuggestion> suggestions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String item = items[i];
            // Base relevance of 300 or 600, plus a bonus that decreases with the item's position.
            int relevance = (fromPrivate ? 300 : 600) + (items.length - i);
            // The bonus counts from the full array length, not from count. With 6 items and
            // fromPrivate false, the first item gets 606 and the fourth gets 603.
            suggestions.add(new SearchSuggestion(item, relevance));
        }
        callback.onResults(suggestions);
    }
}
