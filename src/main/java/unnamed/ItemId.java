/*
 * Immutable holder for one int id, set once in the constructor.
 */
package unnamed;

public class ItemId {
    public final int id;

    public ItemId(final int id) {
        this.id = id;
    }
}
