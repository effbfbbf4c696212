/*
 * Turns a movement delta into LEFT when negative, RIGHT when positive, or NONE when under one
 * unit.
 */
package unnamed;

final class SwipeDirection {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int NONE = 3;
    private static final int[] VALUES = {LEFT, RIGHT, NONE};


    static int directionOf(float paramFloat) {
        // Examples: -0.5 gives NONE, -3 gives LEFT, and 2 gives RIGHT.
        if (Math.abs(paramFloat) < 1.0F) {
            return NONE;
        }
        if (paramFloat < 0.0F) {
            return LEFT;
        }
        return RIGHT;
    }
}
