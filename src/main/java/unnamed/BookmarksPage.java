package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The bookmarks screen: a list of the open folder's bookmarks under the bar with the folder's
 * title. Tapping a folder opens it, tapping a link opens its page; a long press offers to move or
 * delete the row.
 */
public final class BookmarksPage extends BookmarkBrowserFragment {
    private TabManager host;

    /** The screen for the tabs of the manager; links open in its current tab. */
    public static BookmarksPage create(TabManager host) {
        BookmarksPage page = new BookmarksPage();
        page.host = host;
        return page;
    }

    @Override
    protected final BookmarkListAdapter createAdapter() {
        return new BookmarkRowAdapter(this);
    }

    @Override
    protected final void setupViews(View view, LayoutInflater inflater, Bundle savedState) {
        inflater.inflate(ResourceIds.bookmark_list, contentView, true);
    }

    @Override
    protected final ListView findListView(View view) {
        return (ListView) view.findViewById(IdRes.bookmark_list);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        openNode(adapter.itemAt(position).node);
    }

    /** A long-pressed row offers to move its bookmark or folder into another folder, or to delete it. */
    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        int[] menuItems = {ResourceIds.menu_move_to_folder, ResourceIds.menu_delete};
        UiUtils.showPopupMenu(view, getActivity(), menuItems, new BookmarkRowActions(this, adapter.itemAt(position).node));
        return true;
    }
}
