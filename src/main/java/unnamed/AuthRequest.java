package unnamed;

/**
 * A request for credentials that a CredentialStore answers.
 */
public final class AuthRequest {
}
