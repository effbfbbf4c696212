/*
 * Receives an item action code together with the view and the item it shows.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener2 {
    void onItemAction(int paramInt, View paramView, FavoriteItem paramFavoriteItem);
}
