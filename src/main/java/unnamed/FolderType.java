package unnamed;

/**
 * The kinds of BookmarkFolder: the user root, the bookmark bar and any other folder.
 */
final class FolderType {
    static final int FOLDER = 0;
    static final int USER_ROOT = 1;
    static final int BOOKMARK_BAR = 2;

    private FolderType() {
    }
}
