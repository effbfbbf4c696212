package unnamed;

import com.opera.android.op.OpCallback;
import com.opera.android.op.OpSuggestionProvider;

/**
 * Adapter from the Java provider interface to the native one. Each query is redirected to the
 * inner SuggestionSource implementation.
 */
public final class SuggestionProviderAdapter extends OpSuggestionProvider {
    /** The wrapped suggestion source. */
    final SuggestionSource source;

    /**
     * Creates a provider around the given suggestion source.
     *
     * @param source suggestion source to query.
     */
    public SuggestionProviderAdapter(SuggestionSource source) {
        this.source = source;
    }

    /**
     * Does nothing, so a source query that is already running still reports to its callback.
     */
    @Override
    public final void Cancel() {
    }

    /**
     * Queries the source and reports its results to the callback.
     *
     * @param text     Text to query completions for.
     * @param priority Flag passed on to the source.
     * @param id       Identifier attached to each reported item.
     * @param callback Callback to be notified of the results.
     */
    @Override
    public final void Query(
            String text,
            boolean priority,
            String id,
            OpCallback callback) {
        // Text and priority go to the source unchanged. The id travels with the results callback
        // and is set on every native item the source reports.
        source.query(text, priority, new ProviderResultsCallback(this, id, callback));
    }
}
