/*
 * Holds a search query and a relevance given by the caller as a SEARCH_SUGGESTION, with the query
 * used as both title and URL.
 */
package unnamed;

final class SearchSuggestion extends SuggestionBase {
    private final String query;
    private final int relevance;

    public SearchSuggestion(String text, int score) {
        query = text;
        relevance = score;
    }

    @Override
    public final boolean isSearch() {
        return true;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.SEARCH_SUGGESTION;
    }

    @Override
    public final String getTitle() {
        return query;
    }

    @Override
    public final String getUrl() {
        return query;
    }

    @Override
    public final int getScore() {
        return relevance;
    }
}
