/*
 * Returns one SearchForUrlSuggestion when UrlUtils judges the text to look like a URL, otherwise
 * an empty list.
 */
package unnamed;

import java.util.ArrayList;

public final class UrlSuggestionProvider implements SuggestionSource {
    @Override
    public final void query(String text, boolean flag, SourceResultsCallback callback) {
        ArrayList results = new ArrayList(1);
        if (UrlUtils.looksLikeUrl(text)) {
            results.add(new SearchForUrlSuggestion(this, text));
        }

        callback.onResults(results);
    }
}
