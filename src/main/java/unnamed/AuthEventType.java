package unnamed;

/**
 * Account events, as posted in IntHolder.value.
 */
public final class AuthEventType {
    public static final int SIGNED_IN = 1;
    public static final int ACCOUNT_CREATED = 2;
    public static final int EMAIL_AVAILABLE = 3;

    private AuthEventType() {
    }
}
