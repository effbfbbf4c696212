package unnamed;

import java.util.List;

/**
 * A folder that a folder picker (SyncFolderDialogFragment) browses: its entries, its parent, and
 * whether it can be opened (canRead) and chosen (isWritable).
 */
public interface SyncFolder extends PickerEntry {
    /** The entries of the folder, each a PickerEntry; folders among them are SyncFolders. */
    List listEntries();

    boolean isRoot();

    boolean canRead();

    boolean isWritable();

    SyncFolder getParentEntry();
}
