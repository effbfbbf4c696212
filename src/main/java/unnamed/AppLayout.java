package unnamed;

/**
 * Int constants for the "app_layout" setting, in the order of its options. Settings store the
 * constant minus one.
 */
public final class AppLayout {
    public static final int AUTO = 1;
    public static final int PHONE = 2;
    public static final int TABLET = 3;

    protected AppLayout() {
    }

    public static int[] values() {
        return new int[]{AUTO, PHONE, TABLET};
    }
}
