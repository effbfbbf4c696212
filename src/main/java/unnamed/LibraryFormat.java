package unnamed;

/**
 * How the APK holds the main native library.
 */
public final class LibraryFormat {
    public static final int PLAIN = 1;
    public static final int LZMA = 2;

    private LibraryFormat() {
    }
}
