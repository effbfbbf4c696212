package unnamed;

import com.squareup.otto.Subscribe;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The browsing history: each page a tab shows (UrlChangedEvent) is recorded with its title. It
 * answers the history suggestions: recent pages whose address starts with the text typed, and pages
 * with a word of the title or address starting with it.
 */
public final class HistoryStore {
    private static final int MAX_ENTRIES = 500;
    private static final int MAX_RESULTS = 10;
    private static HistoryStore instance;

    private final Map<String, HistoryEntry> entries = new LinkedHashMap<String, HistoryEntry>();
    /** Word search over the history. */
    public final Index index = new Index();

    private HistoryStore() {
    }

    public static synchronized HistoryStore getInstance() {
        if (instance == null) {
            instance = new HistoryStore();
            EventBus.register(instance);
        }
        return instance;
    }

    @Subscribe
    public final void onUrlChanged(UrlChangedEvent event) {
        // The event comes as the tab starts on the page, while the tab still reports the page it
        // leaves: its title counts only when it is on the event's page already.
        String url = event.url;
        if (TextUtils.isEmpty(url) || UrlUtils.isInternalUrl(url) || UrlUtils.isDataUrl(url)) {
            return;
        }
        record(url, event.tab != null && url.equals(event.tab.getUrl()) ? event.tab.getTitle() : null);
    }

    /** Clearing the browsing session (settings, clear data) forgets the visited pages. */
    @Subscribe
    public final synchronized void onClearSession(ClearSessionEvent event) {
        entries.clear();
    }

    private synchronized void record(String url, String title) {
        HistoryEntry entry = entries.remove(url);
        if (entry == null) {
            entry = new HistoryEntry(url, title);
        }
        entry.visit(title, System.currentTimeMillis());
        entries.put(url, entry);
        if (entries.size() > MAX_ENTRIES) {
            entries.remove(entries.keySet().iterator().next());
        }
    }

    /** All the visited pages, the most recent first. */
    public final synchronized List<HistoryEntry> recent() {
        List<HistoryEntry> recentFirst = new ArrayList<HistoryEntry>(entries.values());
        Collections.reverse(recentFirst);
        return recentFirst;
    }

    /** The most recent pages whose address (without "http://" and "www.") starts with text. */
    public final synchronized List<HistoryEntry> query(String text) {
        String prefix = UrlUtils.stripWebPrefix(text.toLowerCase(Locale.US));
        List<HistoryEntry> result = new ArrayList<HistoryEntry>();
        List<HistoryEntry> recentFirst = new ArrayList<HistoryEntry>(entries.values());
        Collections.reverse(recentFirst);
        for (HistoryEntry entry : recentFirst) {
            if (UrlUtils.stripWebPrefix(entry.getUrl().toLowerCase(Locale.US)).startsWith(prefix)) {
                result.add(entry);
                if (result.size() == MAX_RESULTS) {
                    break;
                }
            }
        }
        return result;
    }

    /** Word search: finds pages with a word of the title or address starting with the text. */
    public final class Index {
        public final List<SearchMatch> search(String text) {
            String word = text.toLowerCase(Locale.US);
            List<HistoryEntry> found = new ArrayList<HistoryEntry>();
            synchronized (HistoryStore.this) {
                for (HistoryEntry entry : entries.values()) {
                    if (hasWordStarting(entry.getTitle(), word)
                            || hasWordStarting(UrlUtils.stripScheme(entry.getUrl()), word)) {
                        found.add(entry);
                    }
                }
            }
            Collections.sort(found, new Comparator<HistoryEntry>() {
                @Override
                public int compare(HistoryEntry a, HistoryEntry b) {
                    return b.score - a.score;
                }
            });
            List<SearchMatch> matches = new ArrayList<SearchMatch>();
            for (int i = 0; i < found.size() && i < MAX_RESULTS; i++) {
                matches.add(new SearchMatch(found.get(i)));
            }
            return matches;
        }

        private boolean hasWordStarting(String value, String word) {
            if (value == null) {
                return false;
            }
            for (String part : value.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
                if (part.startsWith(word)) {
                    return true;
                }
            }
            return false;
        }
    }
}
