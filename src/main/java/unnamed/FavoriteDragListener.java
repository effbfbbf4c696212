package unnamed;

import android.view.View;

/**
 * Hooks every bound grid item into the fragment's folder drag helper.
 */
final class FavoriteDragListener implements FolderItemCallback {

    final EntryFragment owner;

    FavoriteDragListener(final EntryFragment entry) {
        owner = entry;
    }


    @Override
    public final void onItemBound(View itemView, FavoriteItem item) {
        owner.folderDragHelper.bindItem(itemView, item);
    }

    @Override
    public final void onItemSelected(FavoriteItem item) {
        item.requestUpdate();
    }

}
