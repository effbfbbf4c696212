/*
 * Builds a fixed list of up to ten history-style suggestions from UrlTitle candidates at
 * construction, then filters that list by URL substring for each query. Candidates are taken in
 * iteration order. A URL is skipped if it is bookmarked, internal or already taken.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class FilteringSuggestionProvider implements SuggestionSource {
    private final List suggestions;
    private final BookmarksModel bookmarkModel;
    private final int maxSize;

    public FilteringSuggestionProvider(BookmarksModel model, Iterable candidates) {
        suggestions = new ArrayList();
        maxSize = 10;
        bookmarkModel = model;
        addCandidates(candidates);
    }

    private void addCandidates(Iterable candidates) {
        HashSet seenUrls = new HashSet();
        Iterator iterator = candidates.iterator();

        while (iterator.hasNext()) {
            UrlTitle candidate = (UrlTitle) iterator.next();
            // Checked before each candidate, so iteration stops as soon as ten suggestions exist
            // and later candidates are never examined.
            if (suggestions.size() == maxSize) {
                break;
            }

            if (bookmarkModel.findByUrl(candidate.url) == null && !UrlUtils.isInternalUrl(candidate.url) && !seenUrls.contains(candidate.url)) {
                seenUrls.add(candidate.url);
                suggestions.add(new FilteredHistorySuggestion(this, candidate));
            }
        }

    }

    @Override
    public final void query(String text, boolean flag, SourceResultsCallback callback) {
        ArrayList results = new ArrayList();
        Iterator iterator = suggestions.iterator();

        while (true) {
            String url;
            SuggestionBase suggestion;
            do {
                if (!iterator.hasNext()) {
                    callback.onResults(results);
                    return;
                }

                suggestion = (SuggestionBase) iterator.next();
                url = suggestion.getUrl();
            } while (!TextUtils.isEmpty(text) && TextUtils.indexOf(url, text) < 0);

            results.add(suggestion);
        }
    }
}
