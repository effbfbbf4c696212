/*
 * Receives suggestion arrays passed on by SuggestionCallbackAdapter.onSuggestions.
 */
package unnamed;

public interface SuggestionsCallback2 {
    void onSuggestions(String[] suggestions);
}
