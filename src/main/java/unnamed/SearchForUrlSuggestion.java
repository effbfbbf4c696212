/*
 * Offers the typed text itself as a search suggestion of type SEARCH_FOR_URL, with that text as
 * both title and URL.
 */
package unnamed;

final class SearchForUrlSuggestion extends SuggestionBase {
    final UrlSuggestionProvider provider;
    final String query;
    private final String queryText;

    SearchForUrlSuggestion(UrlSuggestionProvider owner, String text) {
        queryText = text;
        provider = owner;
        query = text;
    }

    @Override
    public final boolean isSearch() {
        return true;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.SEARCH_FOR_URL;
    }

    @Override
    public final String getTitle() {
        return queryText;
    }

    @Override
    public final String getUrl() {
        return queryText;
    }

    @Override
    public final int getScore() {
        // The largest possible int, so no other score can exceed it.
        return Integer.MAX_VALUE;
    }
}
