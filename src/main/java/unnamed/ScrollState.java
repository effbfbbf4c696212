package unnamed;

/**
 * State of a FlingMotion: finished (at rest), a plain timed scroll, or a fling. Values start at
 * 1.
 */
public final class ScrollState {
    public static final int FINISHED = 1;
    public static final int SCROLLING = 2;
    public static final int FLINGING = 3;

    private static final int[] VALUES = {FINISHED, SCROLLING, FLINGING};

    private ScrollState() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
