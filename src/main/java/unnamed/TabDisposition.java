package unnamed;

/**
 * Int constants for the "tab_disposition" setting: where a new tab opens. Settings store the
 * constant minus one.
 */
public final class TabDisposition {
    public static final int FOREGROUND = 1;
    public static final int BACKGROUND = 2;
    public static final int DEFAULT = FOREGROUND;

    protected TabDisposition() {
    }

    public static int[] values() {
        return new int[]{FOREGROUND, BACKGROUND};
    }
}
