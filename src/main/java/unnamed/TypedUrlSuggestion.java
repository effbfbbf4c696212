/*
 * Presents a known domain as a TYPED suggestion with a fixed score of 700, showing the bare domain
 * as its title.
 */
package unnamed;

public final class TypedUrlSuggestion extends SuggestionBase {
    private final String url;
    private final int score;

    public TypedUrlSuggestion(String domain) {
        url = domain;
        score = 700;
    }

    @Override
    public final boolean isSearch() {
        return false;
    }

    @Override
    public final SuggestionType getType() {
        return SuggestionType.TYPED;
    }

    @Override
    public final String getTitle() {
        return url;
    }

    @Override
    public final String getUrl() {
        return "http://" + url;
    }

    @Override
    public final int getScore() {
        return score;
    }
}
