package unnamed;

/**
 * Makes the folder picker's view of a bookmark folder.
 */
final class BookmarkSyncFolders {
    private BookmarkSyncFolders() {
    }

    /**
     * stored tells whether the folder is in the store or only a placeholder for one.
     */
    static BookmarkSyncFolder wrap(FolderEntry folder, SpeedDialStore store, boolean stored) {
        return new BookmarkSyncFolder(folder, store, stored);
    }
}
