/*
 * Backs the MapCollections views of an ArrayMap: it reads the map's size and pair array directly
 * and hands lookups, removals and clearing to the map, so each view always shows the map's current
 * contents.
 */
package unnamed;

/**
 * MapCollections over an ArrayMap's arrays.
 */
final class ArrayMapCollections extends MapCollections {
    private final ArrayMap map;

    ArrayMapCollections(ArrayMap map) {
        this.map = map;
    }

    @Override
    int colGetSize() {
        return this.map.size;
    }

    @Override
    Object colGetKey(int index) {
        return this.map.keyAt(index);
    }

    @Override
    Object colGetValue(int index) {
        return this.map.valueAt(index);
    }

    @Override
    Object colSetValue(int index, Object value) {
        // Writes slot 2*index+1 in place, leaving the key and its hash untouched, and returns the
        // value it replaced.
        Object old = this.map.array[(index << 1) + 1];
        this.map.array[(index << 1) + 1] = value;
        return old;
    }

    @Override
    int colIndexOfKey(Object key) {
        return this.map.indexOfKey(key);
    }

    @Override
    int colIndexOfValue(Object value) {
        return this.map.indexOfValue(value);
    }

    @Override
    void colRemoveAt(int index) {
        this.map.removeAt(index);
    }

    @Override
    void colClear() {
        this.map.clear();
    }
}
