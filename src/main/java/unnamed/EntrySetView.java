/*
 * Exposes the entries of an index-based map, reached through MapCollections, as a live set. Size,
 * membership and clearing are read from or applied to the map directly. Iteration builds one entry
 * per index, and writing an entry's value goes through to the map at that index.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * The live entry set of an index-based map. Each entry writes its value through to the map.
 */
final class EntrySetView extends AbstractSet {
    private final MapCollections collections;

    EntrySetView(MapCollections collections) {
        this.collections = collections;
    }

    @Override
    public Iterator iterator() {
        return new MapIterator(this.collections) {
            @Override
            Object elementAt(final int index) {
                // Each entry is a new SimpleEntry holding the key and value read at this index.
                // setValue updates both that entry and the map's slot, and returns what
                // colSetValue gives.
                return new AbstractMap.SimpleEntry(collections.colGetKey(index), collections.colGetValue(index)) {
                    @Override
                    public Object setValue(Object value) {
                        super.setValue(value);
                        return collections.colSetValue(index, value);
                    }
                };
            }
        };
    }

    @Override
    public int size() {
        return this.collections.colGetSize();
    }

    @Override
    public boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        // A key lookup finds the slot, then the values are compared with null treated as equal to
        // null. For example, an entry (k, null) matches when the map holds k with a null value.
        int index = this.collections.colIndexOfKey(entry.getKey());
        if (index < 0) {
            return false;
        }
        Object value = this.collections.colGetValue(index);
        return value == null ? entry.getValue() == null : value.equals(entry.getValue());
    }

    @Override
    public void clear() {
        this.collections.colClear();
    }
}
