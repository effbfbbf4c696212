package unnamed;

/**
 * Int constants for how a page load came about (a tab's origin); they pick how the load is shown.
 */
public final class AnimationType {
    public static final int DEFAULT = 0;
    public static final int LINK = 1;
    public static final int TYPED = 2;
    public static final int SEARCH = 3;
    public static final int NEW_TAB = 4;
    public static final int EXTERNAL = 5;
    public static final int EXTERNAL_LINK = 6;
    public static final int FEED = 7;
    public static final int AD_CLICK = 8;
    public static final int SYNCED_TAB = 9;
    public static final int FILE = 10;
    public static final int INTERNAL = 11;

    private AnimationType() {
    }
}
