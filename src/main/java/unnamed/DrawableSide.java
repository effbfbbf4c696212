package unnamed;

/**
 * The sides of a TextView's compound drawables, in getCompoundDrawables order.
 */
public final class DrawableSide {
    public static final int LEFT = 1;
    public static final int TOP = 2;
    public static final int RIGHT = 3;
    public static final int BOTTOM = 4;

    private static final int[] SIDES = {LEFT, TOP, RIGHT, BOTTOM};

    private DrawableSide() {
    }

    public static int[] sides() {
        return SIDES.clone();
    }
}
