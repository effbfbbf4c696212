package unnamed;

/**
 * What the action bar shows: the omni bar (NORMAL, DISCOVER, OVERLAY, AUTO_HIDE), the find bar,
 * the search engine panel, or nothing. Constants start at 1 (ActionBarModeMap is indexed by
 * mode - 1).
 */
public final class BarMode {
    public static final int NORMAL = 1;
    public static final int FIND_IN_PAGE = 2;
    public static final int SEARCH_ENGINES = 3;
    public static final int HIDDEN = 4;
    public static final int DISCOVER = 5;
    public static final int OVERLAY = 6;
    public static final int AUTO_HIDE = 7;
    private static final int[] ALL = {NORMAL, FIND_IN_PAGE, SEARCH_ENGINES, HIDDEN, DISCOVER,
            OVERLAY, AUTO_HIDE};

    private BarMode() {
    }

    public static int[] values() {
        return ALL.clone();
    }
}
