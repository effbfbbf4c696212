package unnamed;

/**
 * Interface for classes that provide suggestions. These are wrapped into a
 * suggestion provider adapter.
 */
public interface SuggestionSource {
    /**
     * Queries the source for results, which are delivered to the callback.
     *
     * @param query    Query to get suggestions for.
     * @param sync     Flag passed on with the query.
     * @param callback Callback to be notified of the results.
     */
    void query(
            String query,
            boolean sync,
            SourceResultsCallback callback);
}
