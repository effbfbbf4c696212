/*
 * Strips a web prefix from the text and suggests, as TypedUrlSuggestions, every known domain that
 * starts with what remains.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TypedUrlSuggestionProvider implements SuggestionSource {
    @Override
    public final void query(String text, boolean flag, SourceResultsCallback callback) {
        String stripped = UrlUtils.stripWebPrefix(text);
        ArrayList results = new ArrayList();
        // Text that is empty after stripping gets no lookup and an empty list.
        if (stripped.length() > 0) {
            Iterator iterator = DomainManager.getInstance().findByPrefix(stripped).iterator();

            while (iterator.hasNext()) {
                DomainEntry entry = (DomainEntry) iterator.next();
                results.add(new TypedUrlSuggestion(entry.domain));
            }
        }

        callback.onResults(results);
    }
}
