package unnamed;

/**
 * Thrown when the native library is loaded but cannot be initialized.
 */
public final class LibraryInitException extends Exception {
    public LibraryInitException(String message) {
        super(message);
    }
}
