package unnamed;

/**
 * Corner a scale animation (ScaleAnimations) grows from or shrinks to. Constants start at 1.
 */
public final class AnimationConfig {
    public static final int TOP_LEFT = 1;
    public static final int TOP_RIGHT = 2;
    public static final int BOTTOM_LEFT = 3;
    public static final int BOTTOM_RIGHT = 4;
    private static final int[] ALL = {TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT};

    private AnimationConfig() {
    }

    public static int[] values() {
        return ALL.clone();
    }
}
