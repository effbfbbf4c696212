package unnamed;

/**
 * State of the fast scroll button of a page view.
 */
public final class FastScrollMode {
    public static final int IDLE = 0;
    public static final int VISIBLE = 1;
    public static final int DRAGGING = 2;

    private FastScrollMode() {
    }
}
