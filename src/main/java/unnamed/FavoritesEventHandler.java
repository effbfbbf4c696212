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

	/**
	 * A tapped speed dial entry opens its page; the plus tile opens the form for a new entry.
	 */
	@Subscribe
	public final void onItemUpdate(ItemUpdateTask task) {
		if (task.item instanceof FavoriteItem2) {
			LoadRequest.builder(task.item.getUrl()).submit();
		} else if (task.item instanceof FooterItem) {
			EventBus.post(OpenEvent.create(FavoriteEditFragment.newInstance(null)));
		}
	}

	/**
	 * A tapped folder tile: the Bookmarks tile opens the bookmarks, the Feeds tile the feed list,
	 * any other folder its own screen.
	 */
	@Subscribe
	public final void onFolderUpdate(FolderUpdateTask task) {
		ViewType type = task.folder.getViewType();
		if (type == ViewType.BOOKMARK_FOLDER_VIEW_TYPE) {
			EventBus.post(new GridRefreshEvent());
		} else if (type == ViewType.RSS_BUTTON_VIEW_TYPE) {
			LoadRequest.builder("feed://list").submit();
		} else {
			EventBus.post(OpenEvent.create(EntryFragment.newInstance(task.folder.getId())));
		}
	}

	/**
	 * A tapped saved page opens from its file.
	 */
	@Subscribe
	public final void onPageOpen(PageOpenEvent event) {
		LoadRequestBuilder builder = LoadRequest.builder(event.page.getFileUrl());
		builder.type = AnimationType.FILE;
		builder.submit();
	}

	@Subscribe
	public final void onDataRefresh(SyncStateEvent event) {
		AppServices.getBookmarks().refresh();
	}
}
