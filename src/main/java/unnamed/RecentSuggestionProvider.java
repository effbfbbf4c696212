/*
 * Turns history-store matches for any non-empty text into HistorySuggestions, each scored at its
 * entry score plus 900; e.g. an entry scoring 40 becomes 940.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public final class RecentSuggestionProvider implements SuggestionSource {
    @Override
    public final void query(String text, boolean flag, SourceResultsCallback callback) {
        LinkedList results = new LinkedList();
        if (text.length() > 0) {
            Iterator iterator = HistoryStore.getInstance().query(text).iterator();

            while (iterator.hasNext()) {
                HistoryEntry entry = (HistoryEntry) iterator.next();
                results.add(new HistorySuggestion(entry, entry.score + 900));
            }
        }

        callback.onResults(results);
    }
}
