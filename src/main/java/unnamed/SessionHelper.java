package unnamed;

/**
 * Device types of synced sessions.
 */
public final class SessionHelper {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;
    public static final int TYPE_DESKTOP = 3;

    private SessionHelper() {
    }

    /** A type the native side gave; one this side does not know becomes TYPE_UNKNOWN. */
    public static int normalize(int type) {
        return type >= TYPE_UNKNOWN && type <= TYPE_DESKTOP ? type : TYPE_UNKNOWN;
    }
}
