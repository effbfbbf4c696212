package unnamed;

import java.util.List;

/** Callback for reporting results from a request. */
public interface SourceResultsCallback {
    /**
     * Reports results of a request.
     *
     * @param items The list of items provided.
     */
    void onResults(List<? extends SuggestionBase> items);
}
