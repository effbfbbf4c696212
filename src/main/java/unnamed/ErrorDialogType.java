package unnamed;

/**
 * Buttons of an error dialog of the page engine: RETRY (Retry, Close), CONFIRM (Cancel, Continue)
 * or FATAL (OK, Close).
 */
public final class ErrorDialogType {
    public static final int RETRY = 1;
    public static final int CONFIRM = 2;
    public static final int FATAL = 3;

    private ErrorDialogType() {
    }
}
