package unnamed;

/**
 * Actions of the links in sync texts (LinkActionEvent.action).
 */
public final class ErrorType {
    public static final int NONE = 0;
    public static final int SIGN_IN = 1;
    public static final int CREATE_ACCOUNT = 2;
    public static final int EULA = 3;

    private ErrorType() {
    }
}
