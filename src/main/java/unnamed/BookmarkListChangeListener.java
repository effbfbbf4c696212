/*
 * Removal callback that BookmarkListAdapter hands out for one loaded list of entries.
 */
package unnamed;

import java.util.List;

final class BookmarkListChangeListener implements ItemRemovalCallback {

    final BookmarkListAdapter adapter;

    private BookmarkListChangeListener(BookmarkListAdapter adapter) {
        this.adapter = adapter;
    }

    BookmarkListChangeListener(BookmarkListAdapter bookmarkListAdapter, byte unused) {
        this(bookmarkListAdapter);
    }

    @Override
    public final void onItemsRemoved(List list) {
        // Does nothing once the adapter has reset or reloaded, because each new load installs a
        // different listener; stale removals never touch a newer list.
        if (this.adapter.items != null && this.adapter.changeListener == this) {
            boolean flag = false;
            for (Object obj : list) {
                BookmarkListEntry item = (BookmarkListEntry) obj;
                flag |= this.adapter.items.remove(item);
            }
            // onListChanged runs before the redraw, and only when at least one entry was actually
            // removed.
            if (flag) {
                this.adapter.onListChanged(this.adapter.items, this.adapter.folder);
                this.adapter.notifyDataSetChanged();
            }
        }
    }
}
