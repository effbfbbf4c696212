/*
 * Base picker entry backed by a File, with a directory flag fixed at construction; the factories
 * choose between the directory and plain-file subclasses.
 */
package unnamed;

import android.content.res.Resources;

import java.io.File;

abstract class FileEntry implements PickerEntry {
    public final File file;
    public final boolean isDirectory;

    FileEntry(File file, boolean isDirectory) {
        this.file = file;
        this.isDirectory = isDirectory;
    }

    /**
     * The kind is read from the file system at call time, so a path that doesn't exist becomes a
     * plain-file entry.
     */
    static FileEntry fromFile(File file) {
        if (!file.isDirectory()) {
            return new PlainFileEntry(file, (byte) 0);
        }
        return directoryOf(file);
    }

    static DirectoryEntry directoryOf(File file) {
        return new DirectoryEntry(file, (byte) 0);
    }

    @Override
    public final String getDisplayName(Resources res) {
        return this.file.getName();
    }

    @Override
    public final int getType() {
        return this.isDirectory ? EntryType.DIRECTORY : EntryType.FILE;
    }

    @Override
    public final boolean exists() {
        return this.file.exists();
    }

    @Override
    public final String getPath() {
        return this.file.getAbsolutePath();
    }
}
