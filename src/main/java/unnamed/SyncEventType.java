package unnamed;

/**
 * Which account request a result is for, as posted in IntPair2.first.
 */
public final class SyncEventType {
    public static final int SIGN_IN = 1;
    public static final int CREATE_ACCOUNT = 2;
    public static final int EMAIL_CHECK = 3;

    private SyncEventType() {
    }
}
