/*
 * Connects DragHelper callbacks to a FavoriteGridController. A press scrolls to the entry, may
 * post the trash action, and marks preview layouts as drag-active. Moves are forwarded as
 * coordinates. A drop hides the action only if the press showed it, drops the entry, and clears
 * the drag-active flag.
 */
package unnamed;

import android.view.View;

import com.opera.android.favorites.FavoriteGridView;
import com.opera.android.favorites.FolderPreviewLayout;

final class FolderDragListener implements DragListener {
	private boolean showingTrash;
	private final FavoriteGridController dropHandler;

	public FolderDragListener(FavoriteGridView gridView, FolderListView toolbar) {
		dropHandler = new FavoriteGridController(gridView, toolbar);
	}

	@Override
	public final void onPressAt(DragHelper controller, Object dropped,
								   View v, float x, float y) {
		final FavoriteItem item = (FavoriteItem) dropped;
		dropHandler.scrollToEntry(dropped);
		// Non-folders always get the trash action, and folders only when selectable. The flag is
		// kept so onDrop hides only what was shown.
		boolean isTrashBin = !item.isFolder();
		showingTrash = (item.isSelectable() || isTrashBin);
		if (showingTrash) {
			EventBus.post(ActionOption.forFavorite(isTrashBin));
		}
		FolderPreviewLayout.setDragActive(true);
	}

	@Override
	public final void onPress(DragHelper controller, Object dragged, View v) {
	}

	/**
	 * The action is hidden before the drop is handled, and the drag-active flag is cleared last.
	 */
	@Override
	public final void onDrop(DragHelper controller, Object dropped, View v) {
		if (showingTrash) {
			EventBus.post(ActionOption.createHidden());
		}
		dropHandler.dropEntry(dropped);
		FolderPreviewLayout.setDragActive(false);
	}

	@Override
	public final void onRelease(DragHelper controller, Object dragged, View v) {
		dropHandler.dragHandler.reset();
	}

	@Override
	public final void onMove(DragHelper controller, Object dropped, View v,
								 float x, float y) {
		dropHandler.dragAt(x, y);
	}

	@Override
	public final void onDrag(DragHelper controller, Object dropped, View itemView,
								   float screenX, float screenY) {
		dropHandler.dragMove(dropped, screenX, screenY);
	}
}
