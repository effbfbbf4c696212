/*
 * Abstract lookup and save of Credentials keyed by an AuthRequest, with one static instance slot
 * that callers assign and read.
 */
package unnamed;

public abstract class CredentialStore {
    public abstract Credentials getCredentials(AuthRequest request);

    public abstract void putCredentials(AuthRequest request, Credentials credentials);

    public static CredentialStore instance;
}
