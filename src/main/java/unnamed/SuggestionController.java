package unnamed;

import com.opera.android.op.OpSuggestionManager;
import com.opera.android.op.OpSuggestionProvider;

import java.util.ArrayList;
import java.util.List;

/** Queries the suggestion manager and delivers changed results to a listener. */
public final class SuggestionController {
    /** Listener to whom we deliver the suggestions. */
    public final SuggestionsCallback listener;
    /** Underlying Opera manager to produce suggestions. */
    public final OpSuggestionManager manager;
    /** Suggestions for the last delivered query. */
    public List<SuggestionBase> items = new ArrayList<>();
    /** The last query whose results were delivered. */
    public String lastQuery;

    public SuggestionController(
            SuggestionsCallback listener, OpSuggestionManager manager) {
        this.manager = manager;
        this.listener = listener;
    }

    /**
     * Adds a suggestion provider.
     *
     * @param source the suggestion source.
     * @param type   the type of suggestions it provides.
     */
    public final void addProvider(SuggestionSource source, SuggestionType type) {
        OpSuggestionProvider provider = UiUtils.createProvider(source);
        // The provider is registered under the constant's name, which is the same string
        // SuggestionItemImpl parses back with valueOf.
        manager.AddProvider(provider, type.toString());
    }

    /**
     * Queries the engine by the given text.
     *
     * @param text Text to query suggestions for.
     * @param sync Passed on to the manager's query.
     */
    public final void query(String text, boolean sync) {
        // Each query gets its own callback carrying its text. A result whose text differs from
        // lastQuery is always delivered and replaces the stored items.
        manager.Query(text, sync, new QueryCallback(this, text));
    }
}
