package unnamed;

import com.opera.android.op.OpCallback;
import com.opera.android.op.OpSuggestionArguments;
import com.opera.android.op.SuggestionItem;
import com.opera.android.op.SuggestionItemList;

import java.util.List;

/**
 * Results callback that converts Java suggestions into native suggestion items.
 */
final class ProviderResultsCallback implements SourceResultsCallback {
    /** Owner of the completion provider. */
    final SuggestionProviderAdapter owner;

    /** Provider type the request was made under (a SuggestionType name). */
    final String query;

    /** Wrapped native callback. */
    final OpCallback callback;

    ProviderResultsCallback(
            SuggestionProviderAdapter owner,
            String query,
            OpCallback callback) {
        this.owner = owner;
        this.query = query;
        this.callback = callback;
    }

    /**
     * Reports results of the request.
     *
     * @param items The list of items provided.
     */
    @Override
    public final void onResults(List<? extends SuggestionBase> items) {
        // Each suggestion becomes a native item with its relevance, title and URL, its type being
        // the provider type held in query. An empty list still leads to a Run call.
        SuggestionItemList children = new SuggestionItemList();
        for (SuggestionBase item : items) {
            SuggestionItem child =
                    new SuggestionItem(
                            item.getScore(),
                            item.getTitle(),
                            query,
                            item.getUrl());
            children.add(child);
        }
        OpSuggestionArguments arguments = new OpSuggestionArguments();
        arguments.setItems(children);

        // The arguments are deleted right after Run returns, so the callback must not keep them.
        callback.Run(arguments);

        arguments.delete();
    }
}
