/*
 * Receives an item together with an ItemEvent code from notifyObservers.
 */
package unnamed;

public interface ItemObserver {
    void onItemEvent(FavoriteItem item, int paramInt);
}
