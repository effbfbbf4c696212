package unnamed;

/**
 * A selected row of a list: its position and its adapter item.
 */
public final class SelectionItem {
    public final int position;
    public final Object item;

    public SelectionItem(int position, Object item) {
        this.position = position;
        this.item = item;
    }
}
