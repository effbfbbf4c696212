/*
 * List adapter for the entries of one bookmark folder that also listens to store changes. getItems
 * loads items lazily from the current folder. reset drops them, keeping the old list only so the
 * next load can carry selection over. Each store callback first uses affects to check whether the
 * shown folder is involved. It then reloads, patches one entry in place, or hands removed entries
 * either to subclass binding or straight to the change listener. Subclasses supply the list view,
 * the item binding and optionally their own loadItems.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.ListView;

import com.opera.android.bookmarks.SimpleBookmark;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class BookmarkListAdapter extends BaseAdapter implements BookmarkListener, ListSnapshotSupport {

    /**
     * Previous list, kept after reset until the next getItems only to copy selection flags; a
     * second reset before that load replaces it with null.
     */
    private List oldItems;
    List items;
    /**
     * Recreated on each load, so callbacks tied to an older list can be recognised as stale.
     */
    ItemRemovalCallback changeListener;

    /**
     * Set when onBookmarkAdded binds an entry; release only does work while this is true, then
     * clears it.
     */
    private boolean pending;

    BookmarkFolder folder;
    /**
     * Cached answer to whether a header entry is among the root's first two items; null means it
     * has not been checked since the last reset.
     */
    private Boolean headerChecked;

    BookmarkListAdapter() {
    }

    final void reset() {
        this.oldItems = this.items;
        this.items = null;
        this.headerChecked = null;
        this.changeListener = null;
        this.notifyDataSetChanged();
    }

    protected final List getItems() {
        if (this.items == null) {
            this.items = this.loadItems(this.folder);
            this.changeListener = new BookmarkListChangeListener(this, (byte) 0);
            if (this.oldItems != null) {
                // Carry the selected state over to the reloaded items
                Iterator iterator = this.oldItems.iterator();
                while (iterator.hasNext()) {
                    BookmarkListEntry item = (BookmarkListEntry) iterator.next();
                    if (!item.selected) continue;
                    int index = this.items.indexOf(item);
                    if (index < 0) continue;
                    ((BookmarkListEntry) this.items.get(index)).selected = item.selected;
                }
                this.oldItems = null;
            }
        }
        return this.items;
    }

    protected abstract ListView getListView();

    /**
     * A null folder, as before the store is ready, yields an empty list.
     */
    protected List loadItems(BookmarkFolder folder) {
        return folder == null ? Collections.emptyList() : UiUtils.toListEntries(folder.getChildren());
    }

    protected abstract void bindItem(BookmarkListEntry item, ItemRemovalCallback callback);

    protected void onListChanged(List list, BookmarkFolder folder) {
    }

    protected abstract void bindList(List list, ItemRemovalCallback callback);

    public final void release() {
        if (this.pending) {
            Iterator iterator = this.getItems().iterator();
            while (iterator.hasNext()) {
                BookmarkListEntry item = (BookmarkListEntry) iterator.next();
                if (item.highlight == null) {
                    continue;
                }
                item.highlight.cancel();
                item.highlight = null;
            }
            this.pending = false;
        }
    }

    protected abstract void bindItem(BookmarkListEntry item);

    public final BookmarkListEntry itemAt(int position) {
        return (BookmarkListEntry) this.getItems().get(position);
    }

    public final int positionOf(BookmarkListEntry item) {
        return this.getItems().indexOf(item);
    }

    public void prepare() {
    }

    private boolean invalidateIfAffected(BookmarkFolder first, BookmarkFolder second) {
        // Resets when the shown folder equals either argument, and reports whether it did.
        boolean affected = this.affects(first, second);
        if (affected) {
            this.reset();
        }

        return affected;
    }

    @Override
    public void onModelReset() {
        this.reset();
    }

    @Override
    public void onBookmarkRemoved(BookmarkNode2 node, BookmarkFolder parent) {
        this.updateOne(node, parent);
    }

    @Override
    public final void onBookmarkMoved(BookmarkNode2 node, BookmarkFolder oldParent, BookmarkFolder newParent) {
        // When the old parent is not the shown folder, a move into the shown folder still needs a
        // reload.
        if (!this.updateOne(node, oldParent)) {
            this.invalidateIfAffected(oldParent, newParent);
        }
    }

    @Override
    public final void onFolderChanged(BookmarkFolder folder) {
        this.invalidateIfAffected(folder, (BookmarkFolder) null);
    }

    @Override
    public void onBookmarksRemoved(Collection nodes, BookmarkFolder parent) {
        this.updateCollection(nodes, parent);
    }

    @Override
    public final void onBookmarksMoved(Collection nodes, BookmarkFolder oldParent, BookmarkFolder newParent) {
        // This branch is reached only when neither parent is the shown folder. A reload is still
        // needed if any moved node now has the shown folder as its parent, or is the shown folder
        // itself.
        if (!this.updateCollection(nodes, oldParent) && !this.invalidateIfAffected(oldParent, newParent)) {
            boolean found = false;
            Iterator iterator = nodes.iterator();

            while (true) {
                BookmarkNode2 node;
                do {
                    if (!iterator.hasNext()) {
                        if (found) {
                            this.reset();
                        }

                        return;
                    }

                    node = (BookmarkNode2) iterator.next();
                } while (!equal(node.getParent(), this.folder) && !equal(node, this.folder));

                found = true;
            }
        }
    }

    @Override
    public final void onBookmarkAdded(BookmarkNode2 node, BookmarkFolder parent) {
        boolean affected = this.affects((BookmarkFolder) null, parent);
        boolean headerMissing = false;
        // While the root is shown, a node added under a header folder forces a reload if the root
        // list has no header entry among its first two items.
        if (this.folder.isRoot() && UiUtils.isHeaderFolder(parent)) {
            if (this.headerChecked == null) {
                if (!this.folder.isRoot()) {
                    this.headerChecked = false;
                } else {
                    this.headerChecked = false;
                    List currentItems = this.getItems();

                    for (int i = 0; i < Math.min(currentItems.size(), 2); ++i) {
                        if (UiUtils.isHeaderNode(((BookmarkListEntry) currentItems.get(i)).node)) {
                            this.headerChecked = true;
                        }
                    }
                }
            }

            if (!this.headerChecked) {
                headerMissing = true;
            }
        }

        if (affected || headerMissing) {
            if (!affected && headerMissing) {
                // Only the header is missing, so the entry to bind is the header folder rather
                // than the new node.
                node = parent;
            }

            ListView listView = this.getListView();
            // Records the first visible row, its entry and its pixel top before reset, so that row
            // can stay anchored after the reload.
            boolean empty = listView.getChildCount() == 0;
            int firstPosition = empty ? 0 : listView.getFirstVisiblePosition();
            BookmarkListEntry firstItem = empty ? null : this.itemAt(firstPosition);
            int firstTop = empty ? 0 : listView.getChildAt(0).getTop();
            this.reset();
            if (!empty) {
                int position = 0;

                search:
                {
                    // Looks for the anchor entry at its old position, then one above, then one
                    // below, then scans from 0; position ends as -1 if the entry is gone.
                    if (firstPosition < this.getCount()) {
                        if (this.itemAt(firstPosition).equals(firstItem)) {
                            position = firstPosition;
                            break search;
                        }

                        if (firstPosition > 0 && this.itemAt(firstPosition - 1).equals(firstItem)) {
                            position = firstPosition - 1;
                            break search;
                        }
                    }

                    if (firstPosition + 1 < this.getCount() && this.itemAt(firstPosition + 1).equals(firstItem)) {
                        position = firstPosition + 1;
                        break search;
                    }

                    while (position < this.getCount()) {
                        if (this.itemAt(position).equals(firstItem)) {
                            break search;
                        }

                        ++position;
                    }

                    position = -1;
                }

                // Example: the first visible row is 4 at top -20 and an item is inserted at 1; the
                // anchor is found at 5, and setSelectionFromTop(5, -20) keeps it in place. The
                // list only moves when the anchor moved down and was not flush with the top.
                if (position > firstPosition && firstTop != 0) {
                    listView.setSelectionFromTop(position, firstTop);
                }
            }

            Iterator iterator = this.getItems().iterator();

            BookmarkListEntry added;
            while (true) {
                if (!iterator.hasNext()) {
                    // added stays null when no entry holds the node, and it is still passed to
                    // bindItem.
                    added = null;
                    break;
                }

                added = (BookmarkListEntry) iterator.next();
                if (added.node.equals(node)) {
                    break;
                }
            }

            this.pending = true;
            this.bindItem(added);
        }

    }

    @Override
    public final void onBookmarkChanged(BookmarkNode2 node, BookmarkFolder parent) {
        // Only the shown folder's already loaded list is patched, keeping the old entry's
        // selection flag; otherwise the next load picks up the change.
        if (equal(this.folder, parent) && this.items != null) {
            BookmarkListEntry entry = BookmarkListEntry.create(node);
            int index = this.items.indexOf(entry);
            if (index >= 0) {
                entry.selected = ((BookmarkListEntry) this.items.get(index)).selected;
                this.items.set(index, entry);
                this.notifyDataSetChanged();
            }

        }
    }

    @Override
    public final ListSnapshot takeSnapshot(Collection nodes) {
        ListSnapshot snapshot = ListSnapshot.of(nodes, this.getItems());
        // The list is redrawn only when the snapshot captured at least one entry, and after a
        // restore only when restoreInto reports a change.
        if (!snapshot.isEmpty()) {
            this.notifyDataSetChanged();
        }

        return snapshot;
    }

    @Override
    public final void restoreSnapshot(ListSnapshot snapshot) {
        if (snapshot.restoreInto(this.getItems())) {
            this.notifyDataSetChanged();
        }

    }

    private boolean affects(BookmarkFolder first, BookmarkFolder second) {
        // Null-safe comparison: while no folder is shown, affects(x, null) returns true for any x,
        // because the null second argument matches.
        return equal(this.folder, first) || equal(this.folder, second);
    }

    private static boolean equal(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    private boolean updateOne(BookmarkNode2 node, BookmarkFolder parent) {
        // Returns whether parent is the shown folder, even when no entry for node is found.
        boolean affects = this.affects(parent, (BookmarkFolder) null);
        if (affects) {
            BookmarkListEntry item = this.findItem(node);
            if (item == null) {
                return affects;
            }

            // An entry not marked for instant removal goes to subclass binding together with the
            // current change listener; otherwise it is removed at once.
            if (!item.instantRemoval) {
                this.bindItem(item, this.changeListener);
            } else {
                this.changeListener.onItemsRemoved(Arrays.asList(new BookmarkListEntry[]{item}));
            }
        }

        return affects;
    }

    private boolean updateCollection(Collection collection, BookmarkFolder parent) {
        Boolean immediate = null;
        boolean affected = this.affects(parent, (BookmarkFolder) null);
        if (affected) {
            List list = new ArrayList(collection.size());
            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                BookmarkNode2 node = (BookmarkNode2) iterator.next();
                BookmarkListEntry item = this.findItem(node);
                if (item != null) {
                    // The first entry found decides the mode for the whole batch through its
                    // instantRemoval flag. For example, entries flagged false then true all go
                    // through bindList.
                    Object value = immediate == null ? Boolean.valueOf(item.instantRemoval) : immediate;
                    list.add(item);
                    immediate = (Boolean) value;
                }
            }

            if (!list.isEmpty()) {
                if (!immediate.booleanValue()) {
                    this.bindList(list, this.changeListener);
                } else {
                    this.changeListener.onItemsRemoved(list);
                }
            }
        }

        return affected;
    }

    private BookmarkListEntry findItem(BookmarkNode2 node) {
        Iterator iterator = this.getItems().iterator();

        BookmarkListEntry item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            item = (BookmarkListEntry) iterator.next();
        } while (!item.node.equals(node));

        // Each lookup replaces the entry's node with a copy of the node just reported.
        item.node = SimpleBookmark.copyOf(node);
        return item;
    }

    @Override
    public int getCount() {
        return this.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return this.itemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are inserted or removed.
        return (long) position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types, 1 for header entries and 0 for all others, matching
        // getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        BookmarkListEntry item = this.itemAt(position);
        return item.type != EntryType.HEADER ? 0
                : 1;
    }
}
