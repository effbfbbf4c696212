package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * The key, value and entry views of an index-based map, made on first request (see ArrayMap).
 */
abstract class MapCollections {
    Set entrySetView;
    Set keySetView;
    Collection valuesView;

    abstract int colGetSize();

    abstract Object colGetKey(int index);

    abstract Object colGetValue(int index);

    abstract Object colSetValue(int index, Object value);

    abstract int colIndexOfKey(Object key);

    abstract int colIndexOfValue(Object value);

    abstract void colRemoveAt(int index);

    abstract void colClear();
}
