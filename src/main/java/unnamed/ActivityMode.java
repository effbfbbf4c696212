package unnamed;

/**
 * Int constants for the two modes of the browser activity's layout.
 */
public final class ActivityMode {
    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;

    private ActivityMode() {
    }

    public static int[] values() {
        return new int[]{PRIMARY, SECONDARY};
    }
}
