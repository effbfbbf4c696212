package unnamed;

/**
 * Kind of a tab, given when it is opened: an ordinary or a private tab. NO_TAB marks a load that
 * has no tab of its own; DEFAULT is the kind of page views not bound to a tab. USER marks, in the
 * tab switcher, the tab the user picked.
 */
public final class TabSource {
    public static final int NORMAL = 1;
    public static final int PRIVATE = 2;
    public static final int NO_TAB = 3;
    public static final int DEFAULT = 4;
    public static final int USER = 5;

    private TabSource() {
    }
}
