package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

/**
 * The live values of an index-based map.
 */
final class ValuesView extends AbstractCollection {
    private final MapCollections collections;

    ValuesView(MapCollections collections) {
        this.collections = collections;
    }

    @Override
    public Iterator iterator() {
        return new MapIterator(this.collections) {
            @Override
            Object elementAt(int index) {
                return collections.colGetValue(index);
            }
        };
    }

    @Override
    public int size() {
        return this.collections.colGetSize();
    }

    @Override
    public boolean contains(Object value) {
        return this.collections.colIndexOfValue(value) >= 0;
    }

    @Override
    public void clear() {
        this.collections.colClear();
    }
}
