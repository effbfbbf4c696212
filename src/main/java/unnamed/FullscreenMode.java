package unnamed;

/**
 * Int constants for the "fullscreen" setting, in the order of its options. Settings store the
 * constant minus one.
 */
public final class FullscreenMode {
    public static final int AUTO = 1;
    public static final int ON = 2;
    public static final int OFF = 3;

    protected FullscreenMode() {
    }

    public static int[] values() {
        return new int[]{AUTO, ON, OFF};
    }
}
