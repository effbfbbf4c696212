package unnamed;

import android.view.View;

/**
 * Reports each bound item view and each selected item.
 */
public interface FolderItemCallback {
    void onItemBound(View paramView, FavoriteItem paramFavoriteItem);

    void onItemSelected(FavoriteItem paramFavoriteItem);
}
