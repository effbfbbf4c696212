package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.opera.android.SuggestionView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the suggestion list under the omnibar: up to maxSuggestions suggestions for the
 * last query, the typed part of each shown in bold.
 */
final class SuggestionAdapter extends BaseAdapter implements SuggestionsCallback {
    /** The query the rows mark. */
    static final class Highlighter {
        String query = "";

        final void setQuery(String query) {
            this.query = query == null ? "" : query;
        }
    }

    final SuggestionListener listener;
    final SearchEngineRegistry engines;
    int maxSuggestions = Integer.MAX_VALUE;
    private final Highlighter highlighter = new Highlighter();
    private final List<SuggestionBase> items = new ArrayList<SuggestionBase>();

    SuggestionAdapter(SuggestionListener listener, SearchEngineRegistry engines) {
        this.listener = listener;
        this.engines = engines;
    }

    final Highlighter getHighlighter() {
        return highlighter;
    }

    @Override
    public final void onSuggestions(String query, List suggestions) {
        items.clear();
        for (Object item : suggestions) {
            if (items.size() >= maxSuggestions) {
                break;
            }
            items.add((SuggestionBase) item);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final SuggestionBase getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /** Search-for-address rows and the other rows (address, title and arrow) differ in layout. */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getType() == SuggestionType.SEARCH_FOR_URL ? 1 : 0;
    }

    /**
     * A row is a SuggestionView: a tap on it hands the suggestion to the listener to open
     * (onItemAdded), a tap on its arrow to put in the address field (onItemRemoved).
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SuggestionView row = (SuggestionView) convertView;
        if (row == null) {
            int layout = getItemViewType(position) == 1
                    ? ResourceIds.searchForUrlSuggestionItemLayout : ResourceIds.urlSuggestionItemLayout;
            row = (SuggestionView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        row.bind(items.get(position), listener);
        row.setQuery(highlighter.query);
        return row;
    }
}
