/*
 * Exposes the keys of a MapCollections as a Set. Iteration, size, lookups, removal and clear all
 * go through its col* index methods, so a change made through the set changes the map, and the set
 * reflects changes to the map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * The live key set of an index-based map.
 */
final class KeySetView extends AbstractSet {
    private final MapCollections collections;

    KeySetView(MapCollections collections) {
        this.collections = collections;
    }

    @Override
    public Iterator iterator() {
        return new MapIterator(this.collections) {
            @Override
            Object elementAt(int index) {
                return collections.colGetKey(index);
            }
        };
    }

    @Override
    public int size() {
        return this.collections.colGetSize();
    }

    @Override
    public boolean contains(Object key) {
        return this.collections.colIndexOfKey(key) >= 0;
    }

    @Override
    public boolean remove(Object key) {
        // A negative index means the key is absent; the map is left as it was and false is
        // returned, as the Set contract expects.
        int index = this.collections.colIndexOfKey(key);
        if (index < 0) {
            return false;
        }
        this.collections.colRemoveAt(index);
        return true;
    }

    @Override
    public void clear() {
        this.collections.colClear();
    }
}
