package unnamed;

/**
 * Asks for a feed article to be opened in the current tab.
 */
public final class FeedOpenEvent {
    public final SuggestionBase article;

    public FeedOpenEvent(SuggestionBase article) {
        this.article = article;
    }
}
