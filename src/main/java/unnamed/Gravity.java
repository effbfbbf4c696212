package unnamed;

/**
 * Where the pull-to-refresh spinner sits: not placed yet (NONE), over the page scaling with the
 * pull (DEFAULT), inline at full size, or at the top or bottom of the page.
 */
public final class Gravity {
    public static final int NONE = 0;
    public static final int DEFAULT = 1;
    public static final int INLINE = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;

    private Gravity() {
    }
}
