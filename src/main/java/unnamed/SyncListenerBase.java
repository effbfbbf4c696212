package unnamed;

/**
 * Receives the results of account requests (email check, sign in, account creation) and of
 * sync token requests.
 */
public abstract class SyncListenerBase {
    /** The request with this id ended with the result code (0 OK ... 6 timeout). */
    public abstract void onRequestResult(int requestId, int resultCode, String details);

    /** The email checked is not registered yet. */
    public abstract void onLoginFailed();

    /** The account was created. */
    public abstract void onLoginSuccess();

    /** Signed in; the token of the session. */
    public abstract void onTokenReceived(String token);

    /** The sync service gave a token for the account. */
    public abstract void onCredentialsResult(String token, String email);
}
