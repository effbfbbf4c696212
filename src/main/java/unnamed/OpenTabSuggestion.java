/*
 * Carries one open tab's title and URL as a non-search suggestion of type HISTORY with score 0.
 */
package unnamed;

final class OpenTabSuggestion extends SuggestionBase {
    final OpenTabSuggestionProvider provider;
    final String title;
    final String url;

    OpenTabSuggestion(OpenTabSuggestionProvider owner, String tabTitle, String tabUrl) {
        provider = owner;
        title = tabTitle;
        url = tabUrl;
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
        return title;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int getScore() {
        // Fixed at 0, below every other fixed score in these classes, which range from 700 to
        // Integer.MAX_VALUE.
        return 0;
    }
}
