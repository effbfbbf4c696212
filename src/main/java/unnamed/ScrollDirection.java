package unnamed;

/**
 * Which way a fast scroll button points: none, forward (down the page) or backward (up).
 */
public final class ScrollDirection {
    public static final int NONE = 0;
    public static final int FORWARD = 1;
    public static final int BACKWARD = 2;

    private ScrollDirection() {
    }
}
