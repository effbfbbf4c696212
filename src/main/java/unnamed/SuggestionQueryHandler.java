package unnamed;

import java.util.Collections;

/** Query handler for suggestion requests. */
public final class SuggestionQueryHandler implements SuggestionSource {
    /** The backend that performs the queries. */
    private final ItemProvider backend;

    /**
     * Creates a handler that will query the given backend.
     *
     * @param backend the backend.
     */
    public SuggestionQueryHandler(ItemProvider backend) {
        this.backend = backend;
    }

    /**
     * Filters out queries that should not be sent, and performs the others on the backend.
     *
     * @param text     The text to complete to a suggestion.
     * @param offline  Whether the backend must stay offline (a private tab's query).
     * @param callback Callback to get list of suggested items.
     */
    @Override
    public final void query(
            String text, boolean offline, SourceResultsCallback callback) {
        // Text matching UrlUtils.isOperaOrAboutUrl never reaches the backend. The callback still
        // gets an empty list, so the caller is not left waiting.
        if (UrlUtils.isOperaOrAboutUrl(text)) {
            callback.onResults(Collections.<SearchSuggestion>emptyList());
            return;
        }
        // URL-like text gets the lower base relevance in BackendResultAdapter: 300 instead of 600.
        boolean fromPrivate = UrlUtils.looksLikeUrl(text);
        SearchEngine item = backend.getItem();
        item.requestSuggestions(text, !offline, new BackendResultAdapter(this, fromPrivate, callback));
    }
}
