/*
 * Stores a map in parallel arrays. hashes holds each key's hash code (0 for a null key) in
 * ascending order, and array holds the key and value of entry i at slots 2i and 2i+1. indexOfKey
 * binary-searches the hashes, then compares the keys with equals along the run of equal hashes.
 * put and removeAt shift both arrays to keep that order, and put grows them by about half when
 * they are full. The package-visible fields let subclasses and collection views read the arrays
 * directly.
 */
package unnamed;

/**
 * A map kept in two arrays: the keys' hash codes, sorted, and the keys and values in pairs in the
 * same order. Small and allocation-light; lookups are binary searches over the hashes.
 */
public class ArrayMapBase {
    private static final int[] EMPTY_HASHES = new int[0];
    private static final Object[] EMPTY_ARRAY = new Object[0];

    int[] hashes = EMPTY_HASHES;
    Object[] array = EMPTY_ARRAY;
    /**
     * Number of live entries; the slots from size on in both arrays are unused.
     */
    int size;

    /**
     * Hands back arrays that are no longer used. This map keeps no pool of them.
     */
    static void freeArrays(int[] hashes, Object[] array, int size) {
    }

    /**
     * Position of the key, or the bitwise complement of where it would go.
     */
    final int indexOfKey(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        int low = 0;
        int high = this.size - 1;
        int found = -1;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even when low + high overflows int.
            int mid = (low + high) >>> 1;
            if (this.hashes[mid] < hash) {
                low = mid + 1;
            } else if (this.hashes[mid] > hash) {
                high = mid - 1;
            } else {
                found = mid;
                break;
            }
        }
        if (found < 0) {
            // No key has this hash, so low is the insertion point; an empty map gives ~0, that is
            // -1.
            return ~low;
        }
        // Keys with the same hash sit next to each other; look both ways.
        for (int i = found; i < this.size && this.hashes[i] == hash; i++) {
            if (equal(key, this.array[i << 1])) {
                return i;
            }
        }
        // The forward scan found no equal key. end becomes the first slot after the run of equal
        // hashes, where a new key with this hash will go.
        int end = found;
        while (end < this.size && this.hashes[end] == hash) {
            end++;
        }
        for (int i = found - 1; i >= 0 && this.hashes[i] == hash; i--) {
            if (equal(key, this.array[i << 1])) {
                return i;
            }
        }
        // Example: with hashes {3,5,5,9} and a new key of hash 5, the search hits slot 1, slots 1,
        // 2 and then 0 are compared, and ~3 tells put to insert after the run of 5s.
        return ~end;
    }

    final int indexOfValue(Object value) {
        for (int i = 0; i < this.size; i++) {
            if (equal(value, this.array[(i << 1) + 1])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Never shrinks, and copies only the first size entries, so the added slots start empty.
     */
    public void ensureCapacity(int minimumCapacity) {
        if (this.hashes.length < minimumCapacity) {
            int[] newHashes = new int[minimumCapacity];
            Object[] newArray = new Object[minimumCapacity << 1];
            System.arraycopy(this.hashes, 0, newHashes, 0, this.size);
            System.arraycopy(this.array, 0, newArray, 0, this.size << 1);
            this.hashes = newHashes;
            this.array = newArray;
        }
    }

    public int size() {
        return this.size;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? this.array[(index << 1) + 1] : null;
    }

    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = this.array[(index << 1) + 1];
            this.array[(index << 1) + 1] = value;
            return old;
        }
        index = ~index;
        if (this.size >= this.hashes.length) {
            // Growth example: an empty map gets 4 slots, 4 entries grow to 7 (4 + 2 + 1), and 7
            // entries grow to 11.
            ensureCapacity(Math.max(4, this.size + (this.size >> 1) + 1));
        }
        // Shifts the tail one entry right to open a gap at index; the pair array moves two slots
        // per entry.
        System.arraycopy(this.hashes, index, this.hashes, index + 1, this.size - index);
        System.arraycopy(this.array, index << 1, this.array, (index + 1) << 1, (this.size - index) << 1);
        // Uses the same hash rule as indexOfKey, so later searches still find the hashes sorted.
        this.hashes[index] = key == null ? 0 : key.hashCode();
        this.array[index << 1] = key;
        this.array[(index << 1) + 1] = value;
        this.size++;
        return null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    public Object removeAt(int index) {
        Object old = this.array[(index << 1) + 1];
        System.arraycopy(this.hashes, index + 1, this.hashes, index, this.size - index - 1);
        System.arraycopy(this.array, (index + 1) << 1, this.array, index << 1, (this.size - index - 1) << 1);
        this.size--;
        // The shift leaves a stale copy in the old last pair; nulling it keeps the arrays from
        // holding on to those objects.
        this.array[this.size << 1] = null;
        this.array[(this.size << 1) + 1] = null;
        return old;
    }

    public void clear() {
        // Drops the arrays instead of clearing them, so the next put starts again at 4 slots.
        this.hashes = EMPTY_HASHES;
        this.array = EMPTY_ARRAY;
        this.size = 0;
    }

    /**
     * index must be below size; this method does not check it.
     */
    public Object keyAt(int index) {
        return this.array[index << 1];
    }

    public Object valueAt(int index) {
        return this.array[(index << 1) + 1];
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < this.size; i++) {
            Object value = this.array[(i << 1) + 1];
            // Each entry adds key hash XOR value hash. This matches the java.util.Map hashCode
            // contract and does not depend on entry order.
            result += this.hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }
}
