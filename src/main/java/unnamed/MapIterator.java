/*
 * Walks a MapCollections by position, reading colGetSize again on each hasNext so that removals
 * shrink the range. remove deletes the element last returned through colRemoveAt and steps the
 * index back, so the element that moves into that place is not skipped.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a MapCollections by index; what each step returns is up to the subclass.
 */
abstract class MapIterator implements Iterator {
    final MapCollections collections;
    private int index;
    private boolean canRemove;

    MapIterator(MapCollections collections) {
        this.collections = collections;
    }

    abstract Object elementAt(int index);

    @Override
    public final boolean hasNext() {
        return this.index < this.collections.colGetSize();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Allows one remove per next; a second remove throws IllegalStateException until next is
        // called again.
        this.canRemove = true;
        return elementAt(this.index++);
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException();
        }
        // Example: once next has returned index 2, index is 3; remove sets it to 2 and deletes
        // position 2, so the element formerly at 3 comes next.
        this.index--;
        this.collections.colRemoveAt(this.index);
        this.canRemove = false;
    }
}
