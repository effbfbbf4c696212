package unnamed;

import android.util.LruCache;

/**
 * A least-recently-used cache holding at most maxEntries entries. Subclasses hear of each entry
 * that leaves it, evicted for room or removed.
 */
public class SizedCache extends LruCache<Object, Object> {
    public SizedCache(int maxEntries) {
        super(maxEntries);
    }

    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        // Putting the same value again under its key does not count as a removal.
        if (oldValue != newValue) {
            onEntryRemoved(evicted, key, oldValue);
        }
    }

    protected void onEntryRemoved(boolean evicted, Object key, Object value) {
    }
}
