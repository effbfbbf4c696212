/*
 * Passes suggestion arrays on to a SuggestionsCallback2; requestSuggestions builds one for each
 * request and keeps its engine.
 */
package unnamed;

final class SuggestionCallbackAdapter extends SuggestionListenerBase
{
    SuggestionCallbackAdapter(SearchEngineImpl searchengineimpl, SuggestionsCallback2 suggestionscallback2)
    {
        engine = searchengineimpl;
        callback = suggestionscallback2;
    }

    @Override
    public final void onSuggestions(String suggestions[])
    {
        callback.onSuggestions(suggestions);
    }

    final SuggestionsCallback2 callback;
    final SearchEngineImpl engine;
}
