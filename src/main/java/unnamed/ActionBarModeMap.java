package unnamed;

/**
 * Maps each BarMode (minus one) to the case of ActionBar.setMode: 3 find bar, 4 search engine
 * panel, 0 (the default) the omni layout.
 */
public final class ActionBarModeMap {
    public static final int[] ordinalMap = new int[BarMode.values().length];

    static {
        ordinalMap[BarMode.FIND_IN_PAGE - 1] = 3;
        ordinalMap[BarMode.SEARCH_ENGINES - 1] = 4;
    }

    private ActionBarModeMap() {
    }
}
