package unnamed;

/**
 * Rows of a folder picker: an existing folder or the row that makes a new one. Values start at 1.
 */
public final class FolderRowType {
    public static final int FOLDER = 1;
    public static final int NEW_FOLDER = 2;

    private static final int[] VALUES = {FOLDER, NEW_FOLDER};

    private FolderRowType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
