package unnamed;

/**
 * A saved thumbnail to read back: the object it is cached under and the file holding it.
 */
public final class BitmapEntry {
    public final Object key;
    public final String fileName;

    public BitmapEntry(Object key, String fileName) {
        this.key = key;
        this.fileName = fileName;
    }
}
