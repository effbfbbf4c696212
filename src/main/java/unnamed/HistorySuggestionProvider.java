/*
 * Searches the history index for text of three or more characters and returns the matches as
 * HistorySuggestions, scoring bookmarked URLs higher.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class HistorySuggestionProvider implements SuggestionSource {
    @Override
    public final void query(String text, boolean flag, SourceResultsCallback callback) {
        LinkedList results = new LinkedList();
        // Shorter text returns an empty list without searching.
        if (text.length() >= 3) {
            List matches = HistoryStore.getInstance().index.search(text);
            Iterator iterator = matches.iterator();

            while (iterator.hasNext()) {
                SearchMatch match = (SearchMatch) iterator.next();
                HistoryEntry entry = (HistoryEntry) match.item;
                boolean bookmarked;
                if (AppServices.getBookmarksModel().findByUrl(entry.getUrl()) != null) {
                    bookmarked = true;
                } else {
                    bookmarked = false;
                }

                int baseScore;
                if (bookmarked) {
                    baseScore = 1000;
                } else {
                    baseScore = 700;
                }

                // The score is the entry's own score plus 1000 if its URL is bookmarked, else plus
                // 700; e.g. an entry scoring 50 gives 1050 or 750.
                results.add(new HistorySuggestion((HistoryEntry) match.item, entry.score + baseScore));
            }
        }

        callback.onResults(results);
    }
}
