package unnamed;

/**
 * What the status icon beside a sign-in field shows.
 */
public final class StatusIconLevel {
    public static final int NONE = 0;
    public static final int VALID = 1;
    public static final int ERROR = 2;

    private StatusIconLevel() {
    }
}
