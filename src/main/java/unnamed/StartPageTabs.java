package unnamed;

/**
 * Int constants for the "start_page_tabs" setting: the start page shows all sections, or the
 * speed dial only. Settings store the constant minus one.
 */
public final class StartPageTabs {
    public static final int ALL = 1;
    public static final int SPEED_DIAL_ONLY = 2;
    public static final int DEFAULT = ALL;

    protected StartPageTabs() {
    }

    public static int[] values() {
        return new int[]{ALL, SPEED_DIAL_ONLY};
    }
}
