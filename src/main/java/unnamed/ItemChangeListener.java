/*
 * Single-listener callback that FavoriteItem.setType calls with the new state.
 */
package unnamed;

public interface ItemChangeListener {
    void onItemChanged(FavoriteItem item, int paramInt);
}
