package unnamed;

/**
 * Int constants for the "accept_cookies" setting, in the order of its options. Settings store
 * the constant minus one.
 */
public final class CookiePolicy {
    public static final int DISABLED = 1;
    public static final int ENABLED = 2;
    public static final int DEFAULT = ENABLED;

    protected CookiePolicy() {
    }

    public static int[] values() {
        return new int[]{DISABLED, ENABLED};
    }
}
