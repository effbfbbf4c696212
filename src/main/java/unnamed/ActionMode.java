package unnamed;

/**
 * Where a LoadRequest loads: in the current tab, in a new tab, or in the current tab only when it
 * has been used (REUSE_FRESH_TAB). NORMAL is the current tab. Values start at 1.
 */
public final class ActionMode {
    public static final int CURRENT_TAB = 1;
    public static final int NEW_TAB = 2;
    public static final int REUSE_FRESH_TAB = 3;
    public static final int NORMAL = CURRENT_TAB;

    private static final int[] VALUES = {CURRENT_TAB, NEW_TAB, REUSE_FRESH_TAB};

    private ActionMode() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
