/*
 * Wraps a UrlTitle from FilteringSuggestionProvider as a non-search HISTORY suggestion that uses
 * the pair's title and URL.
 */
package unnamed;

final class FilteredHistorySuggestion extends SuggestionBase {
    final FilteringSuggestionProvider provider;
    final UrlTitle entry;

    FilteredHistorySuggestion(FilteringSuggestionProvider owner, UrlTitle candidate) {
        provider = owner;
        entry = candidate;
    }

    @Override
    public final boolean isSearch() {
        return false;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.HISTORY;
    }

    @Override
    public final String getTitle() {
        return entry.title;
    }

    @Override
    public final String getUrl() {
        return entry.url;
    }

    @Override
    public final int getScore() {
        // One below Integer.MAX_VALUE, the score SearchForUrlSuggestion returns.
        return Integer.MAX_VALUE - 1;
    }
}
