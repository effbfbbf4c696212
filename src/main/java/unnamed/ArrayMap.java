/*
 * A Map built on ArrayMapBase storage. Its entry, key and value views are created lazily, cached,
 * and all share one MapCollections made on first use. putAll grows the storage once before
 * inserting, rather than letting each put grow it.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class ArrayMap extends ArrayMapBase implements Map {
    MapCollections collections;

    private MapCollections getMapCollections() {
        if (this.collections == null) {
            this.collections = new ArrayMapCollections(this);
        }
        return this.collections;
    }

    @Override
    public Set entrySet() {
        MapCollections mapCollections = getMapCollections();
        if (mapCollections.entrySetView == null) {
            mapCollections.entrySetView = new EntrySetView(mapCollections);
        }
        return mapCollections.entrySetView;
    }

    @Override
    public Set keySet() {
        MapCollections mapCollections = getMapCollections();
        if (mapCollections.keySetView == null) {
            mapCollections.keySetView = new KeySetView(mapCollections);
        }
        return mapCollections.keySetView;
    }

    @Override
    public void putAll(Map map) {
        // Grows to the current size plus the incoming count in a single step. With 3 entries and 5
        // incoming, capacity 8 is ensured; duplicate keys only make this larger than needed.
        int i = this.size + map.size();
        if (this.hashes.length < i) {
            // The old arrays are kept so their entries can be copied into the new ones. array
            // holds two slots per entry, hence the size << 1 copy.
            int[] oldHashes = this.hashes;
            Object[] oldArray = this.array;
            super.ensureCapacity(i);
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, this.size);
                System.arraycopy(oldArray, 0, this.array, 0, this.size << 1);
            }
            ArrayMapBase.freeArrays(oldHashes, oldArray, this.size);
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public Collection values() {
        MapCollections mapCollections = getMapCollections();
        if (mapCollections.valuesView == null) {
            mapCollections.valuesView = new ValuesView(mapCollections);
        }
        return mapCollections.valuesView;
    }
}
