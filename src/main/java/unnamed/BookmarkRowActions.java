package unnamed;

import java.util.Collections;

/**
 * The popup actions of a long-pressed row of the bookmarks screen. Moving opens the bookmark folder
 * picker, which hands the picked folder back here; deleting removes the node from the store.
 */
final class BookmarkRowActions implements MenuCallback, FolderFilter {
    final BookmarksPage page;
    final BookmarkNode2 node;

    BookmarkRowActions(BookmarksPage page, BookmarkNode2 node) {
        this.page = page;
        this.node = node;
    }

    @Override
    public final void onMenuItemSelected(int itemId) {
        if (itemId == ResourceIds.menu_move_to_folder) {
            BookmarkFolderFragment.create(page.currentFolder(), 0).filter = this;
        } else if (itemId == ResourceIds.menu_delete) {
            page.speedDialStore.removeItems(Collections.singletonList(node));
        }
    }

    @Override
    public final boolean accept(Object folder) {
        // Every folder is offered; the store refuses to move a folder into itself.
        return true;
    }

    @Override
    public final void onFolderSelected(Object folder) {
        page.speedDialStore.moveToFolder(node, (BookmarkFolder) ((BookmarkSyncFolder) folder).node);
    }
}
