/*
 * Adapts one bookmark folder to a grid. Each child takes one slot, an optional footer slot follows
 * the last child, and views come from viewFactory. The adapter observes its folder only while it
 * has listeners: it registers when the first listener is added and unregisters when removeListener
 * empties the list. Folder and item events are passed on to those listeners. Edits such as moves
 * and inserts go to the global bookmarks model, never to the folder directly.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class BookmarkAdapter extends BaseAdapter
		implements ItemObserver, FolderObserver {

	/**
	 * Non-empty exactly while this adapter is registered on root; addListener and removeListener
	 * keep the two in step.
	 */
	private final List listeners = new LinkedList();
	public final FavoriteFolder root;
	/**
	 * Must be set before the grid asks for views or the view type count, because getView and
	 * getViewTypeCount call it without a null check.
	 */
	public FavoriteItemAdapter viewFactory;
	/**
	 * When true, getCount adds one slot after the last child. It must be set before ensureFooter,
	 * which does nothing while it is false.
	 */
	boolean showFooter;
	FavoriteItem footer;

	public BookmarkAdapter(FavoriteFolder folder) {
		root = folder;
	}

	public static void replaceItem(FavoriteItem oldItem, FavoriteItem newItem) {
		AppServices.getBookmarks().replaceItem(oldItem, newItem);
	}

	public static void initController() {
		AppServices.getBookmarks();
	}

	/**
	 * Any folder-level change reaches every listener as a plain onRefresh, with no detail about
	 * what changed.
	 */
	@Override
	public final void onFolderChanged() {
		Iterator listenerIter = listeners.iterator();

		while (listenerIter.hasNext()) {
			AdapterListener listener = (AdapterListener) listenerIter.next();
			FavoriteFolder parent = root;
			listener.onRefresh();
		}

	}

	/**
	 * The holder is fetched before the tag is cleared, because clearing it first would lose the
	 * item to unbind. Clearing the tag stops a later lookup from finding a stale holder.
	 */
	public final void recycleView(View view, int itemType) {
		ItemViewHolder holder = FavoriteItemAdapter.getHolder(view);
		holder.item.unbindView(view);
		holder.item.removeObserver(holder);
		view.setTag(ViewIds.TAG_ITEM, (ItemViewHolder) null);
		// Only footer-type views are handed back to the item's view type for reuse; other views
		// are just unbound.
		if (itemType == ItemViewType.TYPE_FOOTER) {
			holder.item.getViewType().recycle(view);
		}
	}

	/**
	 * Listeners are told that the whole root folder changed, not which child was added.
	 */
	@Override
	public final void onChildAdded(FavoriteItem item) {
		Iterator listenerIter = listeners.iterator();

		while (listenerIter.hasNext()) {
			AdapterListener listener = (AdapterListener) listenerIter.next();
			FavoriteFolder parent = root;
			int position = root.indexOf(item);
			listener.onFolderChanged(parent);
		}
	}

	/**
	 * The event type reaches listeners unchanged as the flags argument of onItemChanged.
	 */
	@Override
	public final void onItemEvent(FavoriteItem source, int type) {
		Iterator listenerIter = listeners.iterator();

		while (listenerIter.hasNext()) {
			AdapterListener listener = (AdapterListener) listenerIter.next();
			listener.onItemChanged(source, type);
		}

	}

	/**
	 * A null target moves the item into this adapter's root folder.
	 */
	public final void moveItem(FavoriteItem item, FavoriteFolder target) {
		AppServices.getBookmarks().moveItem(item,
				target == null ? root : target);
	}

	/**
	 * Inserts into root at the given index through the model, which is expected to report back
	 * through onChildAdded.
	 */
	public final void openItem(FavoriteItem item, int index) {
		AppServices.getBookmarks().insertItem(item, root, index);
	}

	/**
	 * Only the first listener triggers registration. Root always gets this adapter in observers2,
	 * and gets it through addObserver only when root is the model's root folder.
	 */
	public final void addListener(AdapterListener listener) {
		boolean firstListener = listeners.isEmpty();
		if (firstListener) {
			root.observers2.add(this);
			if (root == AppServices.getBookmarks().getRootFolder()) {
				root.addObserver(this);
			}
		}
		listeners.add(listener);
	}

	/**
	 * Folders are compared by id, not by reference, so a different object for the same folder
	 * counts as the same. Null is never the same.
	 */
	public final boolean isSameFolder(FavoriteFolder folder) {
		return (folder != null) && (folder.getId() == root.getId());
	}

	@Override
	public final void onChildRemoved(FavoriteItem item) {
		Iterator listenerIter = listeners.iterator();

		while (listenerIter.hasNext()) {
			AdapterListener listener = (AdapterListener) listenerIter.next();
			FavoriteFolder parent = root;
			listener.onItemRemoved(item);
		}

	}

	/**
	 * Mirrors addListener. Unregistration runs whenever the list ends up empty, including when it
	 * was already empty.
	 */
	public final void removeListener(AdapterListener listener) {
		listeners.remove(listener);
		if (listeners.isEmpty()) {
			root.observers2.remove(this);
			if (root == AppServices.getBookmarks().getRootFolder()) {
				root.removeObserver(this);
			}
		}
	}

	/**
	 * The footer is created at most once, but it is marked VISIBLE on every call while showFooter
	 * is set.
	 */
	public final void ensureFooter() {
		if (showFooter) {
			if (footer == null) {
				footer = new FooterItem();
			}
			footer.setType(ItemState.VISIBLE);
		}
	}

	/**
	 * Null never counts as the footer, even before a footer exists.
	 */
	public final boolean isFooter(FavoriteItem item) {
		return (item != null) && (item == footer);
	}

	/**
	 * For example, 5 children with showFooter set give a count of 6.
	 */
	@Override
	public final int getCount() {
		int count = root.getChildCount();
		if (showFooter) {
			count++;
		}
		return count;
	}

	/**
	 * The position just past the last child is the footer slot. With 5 children, position 5
	 * returns footer and positions 0 to 4 return children.
	 */
	@Override
	public final Object getItem(int position) {
		boolean isFooter = position == root.getChildCount();
		return isFooter ? ((Object) (footer)) : root.getChild(position);
	}

	/**
	 * Ids come from the items themselves, which is what hasStableIds promises.
	 */
	@Override
	public final long getItemId(int position) {
		FavoriteItem item = (FavoriteItem) getItem(position);
		return item.getId();
	}

	/**
	 * BaseAdapter requires this ordinal to stay below getViewTypeCount.
	 */
	@Override
	public final int getItemViewType(int position) {
		FavoriteItem item = (FavoriteItem) getItem(position);
		return item.getViewType().ordinal();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FavoriteItem item = (FavoriteItem) getItem(position);
		return viewFactory.getView(item, convertView, parent);
	}

	@Override
	public final int getViewTypeCount() {
		return viewFactory.getViewTypeCount();
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}
}
