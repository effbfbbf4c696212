package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the suggestion list under the omnibar: up to maxSuggestions suggestions for the
 * last query, the typed part of each shown in bold. A tap on a row hands its suggestion to the
 * listener (the activity), which opens it.
 */
final class SuggestionAdapter extends BaseAdapter implements SuggestionsCallback {
    /** Marks the query in the rows' texts. */
    static final class Highlighter {
        String query = "";

        final void setQuery(String query) {
            this.query = query == null ? "" : query;
        }

        final CharSequence highlight(String text) {
            if (text == null) {
                return "";
            }
            int start = query.length() == 0 ? -1 : text.toLowerCase(Locale.getDefault()).indexOf(query);
            if (start < 0) {
                return text;
            }
            SpannableString spannable = new SpannableString(text);
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, start + query.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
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

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(ResourceIds.suggestionItemLayout, parent, false);
        }
        final SuggestionBase item = items.get(position);
        ((TextView) row.findViewById(ViewIds.suggestionTitle)).setText(highlighter.highlight(item.getTitle()));
        ((TextView) row.findViewById(ViewIds.suggestionUrl)).setText(highlighter.highlight(item.getUrl()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemAdded(item);
            }
        });
        return row;
    }
}
