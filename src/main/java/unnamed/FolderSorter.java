package unnamed;

import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders the entries of a folder picker: folders before files, then by shown name in the order of
 * the user's language.
 */
public final class FolderSorter implements Comparator {
    private final Context context;
    private final Collator collator = Collator.getInstance();

    private FolderSorter(Context context) {
        this.context = context;
    }

    public static FolderSorter create(Context context) {
        return new FolderSorter(context);
    }

    @Override
    public final int compare(Object a, Object b) {
        PickerEntry first = (PickerEntry) a;
        PickerEntry second = (PickerEntry) b;
        boolean firstFolder = first.getType() == EntryType.DIRECTORY;
        boolean secondFolder = second.getType() == EntryType.DIRECTORY;
        if (firstFolder != secondFolder) {
            return firstFolder ? -1 : 1;
        }
        return collator.compare(first.getDisplayName(context.getResources()), second.getDisplayName(context.getResources()));
    }
}
