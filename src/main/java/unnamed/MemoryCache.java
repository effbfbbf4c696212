package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The process' cache of decoded images, least recently used first out. While a layout pass runs
 * (updateDepth above 0) the keys of changed entries are collected in pendingChanges and delivered
 * to the observer when the outermost pass ends.
 */
public final class MemoryCache {
    /** Told of the entries that changed during a layout pass. */
    public interface Observer {
        void onUpdate(List changedKeys);

        void onFullUpdate();
    }

    private static final int MAX_ENTRIES = 64;
    private static MemoryCache instance;

    private final Map entries = new LinkedHashMap(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_ENTRIES;
        }
    };
    public int updateDepth;
    public boolean fullUpdatePending;
    public final List pendingChanges = new ArrayList();
    /** By default the collected changes are just dropped. */
    public Observer observer = new Observer() {
        @Override
        public void onUpdate(List changedKeys) {
            changedKeys.clear();
        }

        @Override
        public void onFullUpdate() {
            pendingChanges.clear();
        }
    };

    private MemoryCache() {
    }

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    public synchronized void put(Object key, Object value) {
        entries.put(key, value);
        trimToSize();
        if (updateDepth > 0) {
            pendingChanges.add(key);
        }
    }

    /** The most bytes the entries (their Cacheable sizes) may take together; 0 for no such bound. */
    private int maxBytes;

    /**
     * Bounds the entries by their sizes in bytes too (BrowserActivity gives an eighth of the
     * heap); the least recently used go first.
     */
    public synchronized void setMaxSize(int maxBytes) {
        this.maxBytes = maxBytes;
        trimToSize();
    }

    private void trimToSize() {
        if (maxBytes <= 0) {
            return;
        }
        int total = 0;
        for (Object value : entries.values()) {
            total += sizeOf(value);
        }
        for (java.util.Iterator it = entries.values().iterator(); total > maxBytes && it.hasNext();) {
            total -= sizeOf(it.next());
            it.remove();
        }
    }

    private static int sizeOf(Object value) {
        return value instanceof Cacheable ? ((Cacheable) value).getSize() : 0;
    }
}
