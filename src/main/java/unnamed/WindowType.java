package unnamed;

/**
 * Kinds of window in a synced session.
 */
public final class WindowType {
    public static final int NORMAL = 0;
    public static final int POPUP = 1;
    public static final int OTHER = 2;

    private WindowType() {
    }

    /** A kind the native side gave; one this side does not know becomes OTHER. */
    public static int fromIndex(int index) {
        return index == NORMAL || index == POPUP ? index : OTHER;
    }
}
