// Stand-in for the native engine (libmini.so): its suggestion machinery (OpSuggestionManager,
// SuggestionProvider and the OpSuggestionProvider director, SuggestionItem/SuggestionItemList,
// OpSuggestionArguments, OpCallback/OpCallable): the manager asks every provider added to it and
// hands the merged items (one per type and URL) to the query's callback; the engine's own
// providers search the bookmarks and the speed dial.
package natives;

import com.opera.android.op.OpArguments;
import com.opera.android.op.OpCallback;
import com.opera.android.op.OpJNI;
import com.opera.android.op.OpSuggestionArguments;
import com.opera.android.op.OpSuggestionProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The suggestion objects of the engine. */
final class Suggestions {
    /** Items a built-in provider hands back at most. */
    private static final int MAX_ITEMS = 5;

    private Suggestions() {
    }

    /** A suggestion: relevance, title, type and URL. */
    static final class Item extends Native {
        int relevance;
        String title = "";
        String type = "";
        String url = "";

        Item copy() {
            Item item = new Item();
            item.relevance = relevance;
            item.title = title;
            item.type = type;
            item.url = url;
            return item;
        }
    }

    /** A vector of items; it holds its own copies. */
    static final class ItemList extends Native {
        final List<Item> items = new ArrayList<>();
        long reserved;

        void clear() {
            for (Item item : items) {
                item.free();
            }
            items.clear();
        }

        void copyFrom(ItemList other) {
            clear();
            if (other != null) {
                for (Item item : other.items) {
                    items.add(item.copy());
                }
            }
        }

        @Override
        void free() {
            clear();
            super.free();
        }
    }

    /** OpArguments and its subclass OpSuggestionArguments, which carries an item list. */
    static final class Arguments extends Native {
        final ItemList items = new ItemList();

        @Override
        void free() {
            items.free();
            super.free();
        }
    }

    /** OpCallable: runs the callback it was made with. */
    static final class Callable extends Native {
        final OpCallback callback;

        Callable(OpCallback callback) {
            this.callback = callback;
        }
    }

    /** A source of suggestions that the manager can ask. */
    abstract static class Provider extends Native {
        abstract void query(String query, boolean offline, String type, OpCallback callback);

        void cancel() {
        }
    }

    /** The native half of a Java OpSuggestionProvider: asks the Java object. */
    static final class JavaProvider extends Provider {
        Object java;

        @Override
        void query(String query, boolean offline, String type, OpCallback callback) {
            if (java != null) {
                OpJNI.SwigDirector_OpSuggestionProvider_Query((OpSuggestionProvider) java, query, offline, type, callback);
            }
        }

        @Override
        void cancel() {
            if (java != null) {
                OpJNI.SwigDirector_OpSuggestionProvider_Cancel((OpSuggestionProvider) java);
            }
        }
    }

    /** A built-in provider: matches the query against titles and URLs it lists. */
    abstract static class ListProvider extends Provider {
        /** Title and URL pairs to match. */
        abstract List<String[]> entries();

        @Override
        void query(String query, boolean offline, String type, OpCallback callback) {
            Arguments arguments = new Arguments();
            String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            if (!text.isEmpty()) {
                List<Item> found = new ArrayList<>();
                for (String[] entry : entries()) {
                    int relevance = relevance(text, entry[0], entry[1]);
                    if (relevance > 0) {
                        Item item = new Item();
                        item.relevance = relevance;
                        item.title = entry[0];
                        item.type = type;
                        item.url = entry[1];
                        found.add(item);
                    }
                }
                Collections.sort(found, (a, b) -> b.relevance - a.relevance);
                for (int i = 0; i < found.size(); i++) {
                    if (i < MAX_ITEMS) {
                        arguments.items.items.add(found.get(i));
                    } else {
                        found.get(i).free();
                    }
                }
            }
            OpSuggestionArguments args = new OpSuggestionArguments(arguments.ptr, true);
            OpJNI.SwigDirector_OpCallback_Run(callback, args);
            args.delete();
        }
    }

    /**
     * How well a title and URL match typed text: the URL (without scheme and "www.") starting
     * with it ranks first, then the title or one of its words, then the text anywhere; shorter
     * URLs rank higher. 0 when it does not match.
     */
    static int relevance(String text, String title, String url) {
        String address = url.toLowerCase(Locale.ROOT).replaceFirst("^[a-z][a-z0-9+.-]*://", "")
                .replaceFirst("^www\\.", "");
        String name = title.toLowerCase(Locale.ROOT);
        int base;
        if (address.startsWith(text)) {
            base = 1300;
        } else if (name.startsWith(text) || name.contains(" " + text)) {
            base = 1100;
        } else if (address.contains(text) || name.contains(text)) {
            base = 900;
        } else {
            return 0;
        }
        return base - Math.min(address.length(), 99);
    }

    /** The bookmarks, searched by the provider that Sync hands out. */
    static final class BookmarkProvider extends ListProvider {
        final BookmarkStore store;

        BookmarkProvider(BookmarkStore store) {
            this.store = store;
        }

        @Override
        List<String[]> entries() {
            List<String[]> entries = new ArrayList<>();
            for (BookmarkStore.Node node : store.urls()) {
                entries.add(new String[] {node.title, node.url.spec});
            }
            return entries;
        }
    }

    /** The speed dial's favorites and saved pages. */
    static final class FavoriteProvider extends ListProvider {
        final SpeedDial speedDial;

        FavoriteProvider(SpeedDial speedDial) {
            this.speedDial = speedDial;
        }

        @Override
        List<String[]> entries() {
            List<String[]> entries = new ArrayList<>();
            for (SpeedDial.Fav fav : speedDial.favorites()) {
                entries.add(new String[] {fav.title, fav.url.spec});
            }
            return entries;
        }
    }

    /**
     * The suggestion manager: each query asks every provider with its type and hands the items
     * gathered so far, best first, to the query's callback as each provider answers. A newer query
     * or Cancel makes the answers to an older one be dropped.
     */
    static final class Manager extends Native {
        private final Map<Provider, String> providers = new LinkedHashMap<>();
        private Round current;

        synchronized void addProvider(Provider provider, String type) {
            if (provider != null) {
                providers.put(provider, type);
            }
        }

        void cancel() {
            List<Provider> list;
            synchronized (this) {
                current = null;
                list = new ArrayList<>(providers.keySet());
            }
            for (Provider provider : list) {
                provider.cancel();
            }
        }

        void query(String query, boolean offline, OpCallback callback) {
            Round round = new Round(callback);
            Map<Provider, String> list;
            synchronized (this) {
                current = round;
                list = new LinkedHashMap<>(providers);
            }
            for (Map.Entry<Provider, String> entry : list.entrySet()) {
                entry.getKey().query(query, offline, entry.getValue(), new Collector(this, round, entry.getKey()));
            }
        }

        synchronized boolean isCurrent(Round round) {
            return round == current;
        }
    }

    /** One query: the items each provider has answered with, and the caller's callback. */
    static final class Round {
        final OpCallback callback;
        final Map<Provider, List<Item>> answers = new LinkedHashMap<>();

        Round(OpCallback callback) {
            this.callback = callback;
        }

        void answer(Provider provider, List<Item> items) {
            Arguments merged = new Arguments();
            synchronized (this) {
                List<Item> old = answers.put(provider, items);
                if (old != null) {
                    for (Item item : old) {
                        item.free();
                    }
                }
                for (List<Item> list : answers.values()) {
                    for (Item item : list) {
                        merged.items.items.add(item.copy());
                    }
                }
            }
            Collections.sort(merged.items.items, (a, b) -> b.relevance - a.relevance);
            // Two providers of one type may find the same page: the more relevant row stays.
            Set<String> seen = new HashSet<>();
            for (Iterator<Item> it = merged.items.items.iterator(); it.hasNext(); ) {
                Item item = it.next();
                if (!seen.add(item.type + " " + item.url)) {
                    it.remove();
                    item.free();
                }
            }
            if (callback != null) {
                OpSuggestionArguments args = new OpSuggestionArguments(merged.ptr, true);
                OpJNI.SwigDirector_OpCallback_Run(callback, args);
                args.delete();
            } else {
                merged.free();
            }
        }
    }

    /** The callback a provider answers one query through. */
    static final class Collector extends OpCallback {
        private final Manager manager;
        private final Round round;
        private final Provider provider;

        Collector(Manager manager, Round round, Provider provider) {
            this.manager = manager;
            this.round = round;
            this.provider = provider;
        }

        @Override
        public void Run(OpArguments args) {
            Arguments arguments = Handles.get(OpArguments.getCPtr(args), Arguments.class);
            if (arguments == null || !manager.isCurrent(round)) {
                return;
            }
            List<Item> items = new ArrayList<>();
            for (Item item : arguments.items.items) {
                items.add(item.copy());
            }
            round.answer(provider, items);
        }
    }
}
