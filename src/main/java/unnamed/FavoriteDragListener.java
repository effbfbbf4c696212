package unnamed;

import android.view.View;

/**
 * A long-pressed grid item is dragged from the fragment's folder drag helper; a tapped one opens
 * once the folder screen is closed.
 */
final class FavoriteDragListener implements FolderItemCallback {

    final EntryFragment owner;

    FavoriteDragListener(final EntryFragment entry) {
        owner = entry;
    }


    @Override
    public final void onItemBound(View itemView, FavoriteItem item) {
        owner.folderDragHelper.startDrag(itemView, item);
    }

    @Override
    public final void onItemSelected(FavoriteItem item) {
        owner.closeFolder();
        item.requestUpdate();
    }

}
