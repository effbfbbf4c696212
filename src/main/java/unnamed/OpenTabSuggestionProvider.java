/*
 * Takes a snapshot of up to ten open tabs at construction, skipping tabs whose URL is bookmarked,
 * and offers them only when the query text is empty.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OpenTabSuggestionProvider implements SuggestionSource {
    private final List tabs;
    private final BookmarksModel bookmarkModel;
    private final int maxSize;

    public OpenTabSuggestionProvider(BookmarksModel model) {
        tabs = new ArrayList();
        maxSize = 10;
        bookmarkModel = model;
        loadOpenTabs();
    }

    private void loadOpenTabs() {
        int[] tabIds = AppContext.instance.appState.getTabIds();
        int count = tabIds.length;

        for (int index = 0; index < count; ++index) {
            int tabId = tabIds[index];
            // Tabs are read in getTabIds order, and bookmarked tabs do not count toward the ten;
            // e.g. with twelve tabs, two of them bookmarked, all ten others fit.
            if (tabs.size() >= maxSize) {
                break;
            }

            String title = AppContext.instance.appState.getTabTitle(tabId);
            String url = AppContext.instance.appState.getTabUrl(tabId);
            if (bookmarkModel.findByUrl(url) == null) {
                tabs.add(new OpenTabSuggestion(this, title, url));
            }
        }

    }

    @Override
    public final void query(String text, boolean flag, SourceResultsCallback callback) {
        List results;
        if (TextUtils.isEmpty(text)) {
            // Typed text returns nothing; empty text returns the snapshot as a read-only view, so
            // callers cannot change the stored list.
            results = Collections.unmodifiableList(tabs);
        } else {
            results = Collections.emptyList();
        }

        callback.onResults(results);
    }
}
