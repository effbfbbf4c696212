/*
 * Wraps a directory as a folder-picker entry that lists its children as file or directory entries,
 * walks to its parent and tests readability and writability. On API 19 and later, writability is
 * confirmed by creating and deleting a temporary file, not by the permission flag alone.
 */
package unnamed;

import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DirectoryEntry extends FileEntry implements SyncFolder {
    /**
     * Linear scan by exact name; returns null when no entry matches.
     */
    private static File findFile(File[] files, String name) {
        for (File file : files) {
            if (file.getName().equals(name)) {
                return file;
            }
        }
        return null;
    }

    /**
     * True only when a new file could be created and was then seen to exist; an existing file of
     * that name, or an IOException, gives false. On success the probe file is deleted again.
     */
    private boolean canCreateFile(String name) {
        boolean succeeded = false;
        File file = new File(this.file, name);
        try {
            succeeded = file.createNewFile() && file.exists();
            if (succeeded) {
                file.delete();
                return succeeded;
            }
            return succeeded;
        } catch (IOException e) {
            return false;
        }
    }

    private DirectoryEntry(File file) {
        super(file, true);
    }

    DirectoryEntry(File file, byte b) {
        this(file);
    }

    @Override
    public final List listEntries() {
        List<PickerEntry> result;
        File[] files = this.file.listFiles();
        // A null listing and an empty directory both give an immutable empty list.
        if (files != null && files.length != 0) {
            result = new ArrayList<>(files.length);
            for (File file : files) {
                result.add(fromFile(file));
            }
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    @Override
    public final boolean isRoot() {
        return this.file.getParent() == null;
    }

    @Override
    public final boolean canRead() {
        return this.file.canRead();
    }

    @Override
    public final boolean isWritable() {
        String tmpFileName;
        boolean writable = this.file.canWrite();
        // Below API 19, the canWrite flag alone decides.
        if (writable && Build.VERSION.SDK_INT >= 19) {
            // Probe by creating and deleting a temporary file with an unused name
            File[] files = this.file.listFiles();
            String tmpFileName2 = null;
            int i = 0;
            while (true) {
                if (i < Integer.MAX_VALUE) {
                    String tmpFileName3 = ".tmp-" + i;
                    File tmpFile = findFile(files, tmpFileName3);
                    // A leftover probe file that can be deleted frees its name; one that can't be
                    // deleted moves on to the next index, so an undeletable .tmp-0 leads to trying
                    // .tmp-1.
                    if (tmpFile != null && !tmpFile.delete()) {
                        i++;
                    } else {
                        tmpFileName = tmpFileName3;
                        break;
                    }
                } else {
                    // If every index is taken, the name stays null and the directory is reported
                    // as not writable.
                    tmpFileName = tmpFileName2;
                    break;
                }
            }
            return tmpFileName != null && canCreateFile(tmpFileName);
        }
        return writable;
    }

    @Override
    public final SyncFolder getParentEntry() {
        return directoryOf(this.file.getParentFile());
    }
}
