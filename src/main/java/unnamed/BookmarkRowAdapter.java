/*
 * Supplies the bookmarks screen's rows on top of BookmarkListAdapter: loadItems may put the bar in
 * front, both removal binds hand rows straight to the callback, the one-argument bindItem scrolls
 * to a row, and getView fills each row from its node. It reaches the store and the list view
 * through the BookmarksPage it was made for.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the bookmarks screen. At the root the bookmark bar comes first, as a header, while
 * it is shown and holds bookmarks. Removed rows go at once; an added one is scrolled to.
 */
final class BookmarkRowAdapter extends BookmarkListAdapter {
    private final BookmarksPage page;

    BookmarkRowAdapter(BookmarksPage page) {
        this.page = page;
    }

    @Override
    protected final List loadItems(BookmarkFolder folder) {
        // The header is added only for the root folder, only while UiUtils.isBarVisible, and only
        // when the bar has a child; e.g. a root with 3 items and a bar holding 2 bookmarks gives 4
        // rows, header first.
        List items = super.loadItems(folder);
        if (folder != null && folder.isRoot() && UiUtils.isBarVisible()) {
            // The page's store is cast to BookmarkManager to reach the bar; another kind of store
            // throws ClassCastException here.
            BookmarkFolder bar = ((BookmarkManager) page.speedDialStore).getBookmarkBar();
            if (bar.getChildCount() > 0) {
                // A new list one larger is built, so the list the base class returned is left
                // unchanged.
                List withHeader = new ArrayList(items.size() + 1);
                withHeader.add(BookmarkListEntry.createHeader(bar));
                withHeader.addAll(items);
                items = withHeader;
            }
        }
        return items;
    }

    @Override
    protected final ListView getListView() {
        return page.getListView();
    }

    @Override
    protected final void bindItem(BookmarkListEntry item, ItemRemovalCallback callback) {
        // The single row goes to the callback as a one-element list, the same form bindList
        // passes.
        List removed = new ArrayList(1);
        removed.add(item);
        callback.onItemsRemoved(removed);
    }

    @Override
    protected final void bindList(List list, ItemRemovalCallback callback) {
        callback.onItemsRemoved(list);
    }

    @Override
    protected final void bindItem(BookmarkListEntry item) {
        // A null entry, or one positionOf does not find (-1), leaves the scroll position as it is.
        int position = item != null ? positionOf(item) : -1;
        if (position >= 0) {
            getListView().smoothScrollToPosition(position);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BookmarkListEntry entry = itemAt(position);
        View view = convertView;
        // Inflates only when no view is recycled, choosing the header row layout for
        // EntryType.HEADER and the bookmark row otherwise.
        if (view == null) {
            int layout = entry.type == EntryType.HEADER ? ResourceIds.bookmark_header_row : ResourceIds.bookmark_row;
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        BookmarkNode2 node = entry.node;
        TextView title = (TextView) view.findViewById(android.R.id.text1);
        TextView url = (TextView) view.findViewById(android.R.id.text2);
        ImageView icon = (ImageView) view.findViewById(android.R.id.icon);
        if (node.isFolder()) {
            // A BookmarkFolder takes its title from UiUtils.getFolderTitle with the parent's
            // resources; any other folder node uses getTitle, and the second line is hidden.
            title.setText(node instanceof BookmarkFolder
                    ? UiUtils.getFolderTitle((BookmarkFolder) node, parent.getResources()) : node.getTitle());
            url.setVisibility(View.GONE);
            icon.setImageResource(ResourceIds.bookmark_folder_icon);
        } else {
            title.setText(node.getTitle());
            // A non-folder node must be a LinkEntry; its favicon label fills the second line,
            // which is made visible again because a recycled view may have it hidden.
            url.setText(((LinkEntry) node).getFavicon().label);
            url.setVisibility(View.VISIBLE);
            icon.setImageResource(ResourceIds.bookmark_link_icon);
        }
        // Set on every bind so a recycled view does not keep another row's selection.
        view.setActivated(entry.selected);
        return view;
    }
}
