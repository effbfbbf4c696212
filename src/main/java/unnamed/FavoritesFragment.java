/*
 * Start page section that shows the favorites grid. createView builds the centring container.
 * onAttachTo then wires the grid to an adapter over the root bookmark folder with a footer, a drag
 * helper with its listener, and an event handler registered on EventBus. onReset releases these,
 * and it must follow onAttachTo because it calls dragController.cancel without a null check.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.doffman.dragarea.DragArea;
import com.opera.android.favorites.FavoriteGridView;

public final class FavoritesFragment extends SectionContent {
	final TabManager host;
	DragHelper dragController;
	StartPageController2 presenter;
	FavoriteGridView gridView;
	private FavoritesContainer container;
	private FavoritesEventHandler eventHandler;
	private DragListener dragListener;
	private FolderItemCallback gridListener;
	private FolderListView toolbar;

	public FavoritesFragment(TabManager host1) {
		host = host1;
	}

	@Override
	public final View createView(LayoutInflater inflater, ViewGroup parent) {
		// The layout is inflated into the container, which is then added to the parent and
		// returned.
		container = new FavoritesContainer(this, inflater.getContext());
		inflater.inflate(StringIds.LAYOUT_FAVORITES, container);
		parent.addView(container);
		return container;
	}

	@Override
	public final void onReset() {
		// The handler is unregistered first so that no bus event reaches this fragment after its
		// fields are cleared.
		EventBus.unregister(eventHandler);
		eventHandler = null;
		toolbar = null;
		dragListener = null;
		dragController.cancel();
		dragController = null;
		gridView = null;
		gridListener = null;
		presenter = null;
	}

	@Override
	public final void onAttachTo(StartPageController2 parent, View view) {
		presenter = parent;
		view.getParent();
		gridListener = new GridItemListener(this, (byte) 0);
		gridView = (FavoriteGridView) view.findViewById(ViewIds.FAVORITES_GRID);
		gridView.itemListener = gridListener;
		// computeSpacing depends on the model having been initialized; otherwise the item width is
		// just twice the padding.
		gridView.setHorizontalSpacing(BookmarksModel.computeGutter());
		gridView.setItemWidth(BookmarksModel.computeSpacing(view.getResources()));
		BookmarkAdapter adapter = new BookmarkAdapter(AppServices.getBookmarks().getRootFolder());
		// The footer flag must be set before ensureFooter, which does nothing while it is false.
		adapter.showFooter = true;
		adapter.ensureFooter();
		gridView.setItemAdapter(adapter);
		toolbar = (FolderListView) view.getRootView().findViewById(ViewIds.scrollview_container);
		// The filter passed here accepts only FavoriteItem objects.
		dragListener = DragListenerFactory.create(
				new FolderDragListener(gridView, toolbar), new NodeInstanceFilter(this));
		eventHandler = new FavoritesEventHandler(this, (byte) 0);
		EventBus.register(eventHandler);
		DragArea dragArea = (DragArea) view.getRootView().findViewById(
				ViewIds.DRAG_AREA);
		// The listener is attached after the helper is created, so it takes part in drags only
		// from this point.
		dragController = DragHelper.create(gridView, dragArea);
		dragController.listener = dragListener;
	}
}
