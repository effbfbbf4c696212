package unnamed;

import android.view.View;

/**
 * Reports each long-pressed item view (a drag starts from it) and each selected item.
 */
public interface FolderItemCallback {
    void onItemBound(View paramView, FavoriteItem paramFavoriteItem);

    void onItemSelected(FavoriteItem paramFavoriteItem);
}
