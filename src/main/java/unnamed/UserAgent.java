package unnamed;

/**
 * Int constant for the "user_agent" setting. Settings store the constant minus one.
 */
public final class UserAgent {
    public static final int DEFAULT = 1;

    protected UserAgent() {
    }
}
