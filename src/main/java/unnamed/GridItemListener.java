package unnamed;

import android.view.View;

final class GridItemListener implements FolderItemCallback {
	final FavoritesFragment owner;

	private GridItemListener(FavoritesFragment fragment) {
		owner = fragment;
	}

	GridItemListener(FavoritesFragment fragment, byte b) {
		this(fragment);
	}

	@Override
	public final void onItemBound(View view, FavoriteItem item) {
		// A long press drags the item; dragController is null after onReset, so no drag starts then.
		if (owner.dragController != null) {
			owner.dragController.startDrag(view, item);
		}
	}

	@Override
	public final void onItemSelected(FavoriteItem item) {
		item.requestUpdate();
	}
}
