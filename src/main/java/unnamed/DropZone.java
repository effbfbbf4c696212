package unnamed;

/**
 * Where over a speed dial tile a dragged tile is: its left, centre or right part, the gap before
 * it, or after the end of the grid.
 */
public final class DropZone {
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;
    public static final int GAP_BEFORE = 4;
    public static final int END = 5;

    private DropZone() {
    }
}
