package unnamed;

import android.content.res.Resources;

/**
 * An entry that a folder picker lists: a folder or a file, with its shown name and its path.
 */
public interface PickerEntry {
    String getDisplayName(Resources res);

    /** An EntryType value. */
    int getType();

    boolean exists();

    String getPath();
}
