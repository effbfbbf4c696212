/*
 * Picker entry for a non-directory file; the byte argument is ignored.
 */
package unnamed;

import java.io.File;

final class PlainFileEntry extends FileEntry implements CacheKey {
    private PlainFileEntry(File file) {
        super(file, false);
    }

    PlainFileEntry(File file, byte b) {
        this(file);
    }
}
