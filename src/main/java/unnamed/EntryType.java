package unnamed;

/**
 * Kinds of list entry: in the bookmark list a normal row or a header row, in a folder picker a
 * file or a directory.
 */
final class EntryType {
    static final int NORMAL = 0;
    static final int HEADER = 1;
    static final int FILE = 2;
    static final int DIRECTORY = 3;

    private EntryType() {
    }
}
