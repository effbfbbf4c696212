package unnamed;

/**
 * Receives the search suggestions the engine store gives for a query, best first.
 */
public abstract class SuggestionListenerBase implements ReplyListener {
    public abstract void onSuggestions(String[] suggestions);
}
