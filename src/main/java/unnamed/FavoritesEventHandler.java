package unnamed;

import com.squareup.otto.Subscribe;

import com.opera.android.favorites.FavoriteGridView;

/**
 * Bus subscriber for the fragment, registered in onAttachTo and unregistered in onReset.
 */
final class FavoritesEventHandler {
	final FavoritesFragment fragment;

	private FavoritesEventHandler(FavoritesFragment f) {
		fragment = f;
	}

	FavoritesEventHandler(FavoritesFragment favoritesfragment, byte byte0) {
		this(favoritesfragment);
	}

	@Subscribe
	public final void onItemAction(ToolbarItem event) {
		// Payloads that are not favorite items are ignored.
		if (event.payload instanceof FavoriteItem) {
			switch (event.type) {
				case TRASH_CAN:
					FavoritesFragment fragment1 = fragment;
					Object payload = event.payload;
					FavoriteGridView fragment2 = fragment1.gridView;
					FavoriteItem fragment3 = (FavoriteItem) payload;
					// Marked deleted before removal. The folder check is read before removeItem,
					// and relayout is asked only when the parent is not the grid's folder.
					fragment3.setType(ItemState.DELETED);
					boolean move = !fragment2.itemAdapter.isSameFolder(fragment3.parentFolder);
					AppServices.getBookmarks().removeItem(fragment3);
					if (move) {
						fragment2.requestLayout();
					}
					break;

				case PEN:
					FavoritesFragment fragment = this.fragment;
					EventBus.post(OpenEvent.create(FavoriteEditFragment.newInstance(
							(FavoriteItem2) event.payload)));
					break;
			}
		}
	}

	@Subscribe
	public final void onGridRefresh(GridRefreshEvent event) {
		EventBus.post(OpenEvent.create(BookmarksPage.create(fragment.host)));
	}

	@Subscribe
	public final void onDataRefresh(SyncStateEvent event) {
		AppServices.getBookmarks().refresh();
	}
}
