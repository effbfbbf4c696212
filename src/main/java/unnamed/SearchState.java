package unnamed;

/**
 * A find-in-page request posted on the EventBus by the find bar: the action (a SearchAction) and
 * the text to find.
 */
public final class SearchState {
    public int action;
    public String query;

    public SearchState(int action, String query) {
        this.action = action;
        this.query = query;
    }
}
