/*
 * Numbers the outcome of an account request from 1, OK, upward; the other six codes each name a
 * failure.
 */
package unnamed;

/**
 * Results of account requests, as posted in IntPair2.second.
 */
public final class SyncErrorCode {
    public static final int OK = 1;
    public static final int INVALID_EMAIL = 2;
    public static final int EMAIL_UNAVAILABLE = 3;
    public static final int REGISTERED = 4;
    public static final int INVALID_CREDENTIALS = 5;
    public static final int CONNECTION_ERROR = 6;
    public static final int TIMEOUT = 7;

    private SyncErrorCode() {
    }
}
