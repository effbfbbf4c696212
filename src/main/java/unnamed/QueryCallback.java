package unnamed;

import android.text.TextUtils;

import com.opera.android.op.OpArguments;
import com.opera.android.op.OpCallback;
import com.opera.android.op.OpSuggestionArguments;
import com.opera.android.op.SuggestionItem;
import com.opera.android.op.SuggestionItemList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Callback for queries that lead to a list of suggestions. */
final class QueryCallback extends OpCallback {
    /** Query callback owner. */
    final SuggestionController owner;

    /** Query string. */
    final String query;

    QueryCallback(SuggestionController owner, String query) {
        this.owner = owner;
        this.query = query;
    }

    /**
     * Converts the results and delivers them to the listener if they differ from the last ones.
     *
     * @param args Callback arguments.
     */
    @Override
    public final void Run(OpArguments args) {
        // Arguments of any other type are ignored, and the listener is not called.
        if (!(args instanceof OpSuggestionArguments)) {
            return;
        }
        OpSuggestionArguments arguments = (OpSuggestionArguments) args;
        SuggestionItemList candidates = arguments.getItems();
        List<SuggestionBase> items = new ArrayList<>((int) candidates.size());
        for (SuggestionItem candidate : (Iterable<SuggestionItem>) candidates) {
            items.add(new SuggestionItemImpl(candidate));
        }
        // Delivers only when the query or the converted list changed. List equality uses
        // SuggestionItemImpl.equals, so order, type, title, URL and relevance all count.
        if (!(TextUtils.equals(owner.lastQuery, query) && owner.items.equals(items))) {
            owner.items = items;
            owner.lastQuery = query;
            // The listener gets a read-only view over the stored list.
            owner.listener.onSuggestions(owner.lastQuery, Collections.unmodifiableList(owner.items));
        }
    }
}
