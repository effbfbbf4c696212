package unnamed;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

/**
 * Lists the subfolders of a bookmark folder, in the tree's order, for the bookmark folder picker.
 */
final class BookmarkFolderAdapter extends FolderAdapter {
    final BookmarkFolderFragment fragment;

    BookmarkFolderAdapter(BookmarkFolderFragment fragment, BookmarkSyncFolder root) {
        super(fragment, root, Res.folder_item, null);
        this.fragment = fragment;
    }

    @Override
    protected final PickerEntry childEntry(SyncFolder parent) {
        String name = fragment.getString(ResourceIds.new_folder_default_name);
        return BookmarkSyncFolders.wrap(SimpleBookmarkFolder.createNamed(name),
                fragment.speedDialStore, false);
    }

    @Override
    protected final int getSubtitleRes(PickerEntry entry) {
        return 0;
    }
}
