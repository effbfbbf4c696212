/*
 * Presents a bookmark as a non-search FAVORITE suggestion with a fixed score, taking its title and
 * URL from the bookmark.
 */
package unnamed;

public final class FavoriteSuggestion extends SuggestionBase {
    private final FavoriteItem entry;
    private final int score;

    public FavoriteSuggestion(FavoriteItem bookmark) {
        entry = bookmark;
        // 900 sits between TypedUrlSuggestion's 700 and the 1000 base that
        // HistorySuggestionProvider gives bookmarked history.
        score = 900;
    }

    @Override
    public final boolean isSearch() {
        return false;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.FAVORITE;
    }

    @Override
    public final String getTitle() {
        return entry.getTitle();
    }

    @Override
    public final String getUrl() {
        return entry.getUrl();
    }

    @Override
    public final int getScore() {
        return score;
    }
}
