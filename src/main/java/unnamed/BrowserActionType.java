package unnamed;

/**
 * Actions of a BrowserActionEvent. Values start at 1.
 */
public final class BrowserActionType {
    /** Moves value entries through the current tab's history. */
    public static final int SCROLL_BY = 1;
    public static final int RESUME_REFRESH = 2;
    public static final int SAVE_STATE = 3;
    /** Marks the current tab as opened for an outside request. */
    public static final int FOCUS_TAB = 4;

    private static final int[] VALUES = {SCROLL_BY, RESUME_REFRESH, SAVE_STATE, FOCUS_TAB};

    private BrowserActionType() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
