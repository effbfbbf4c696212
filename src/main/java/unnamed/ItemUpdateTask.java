/*
 * Event object that carries the item whose requestUpdate posted it.
 */
package unnamed;

public class ItemUpdateTask {
    public final FavoriteItem item;

    public ItemUpdateTask(FavoriteItem item) {
        this.item = item;
    }
}
