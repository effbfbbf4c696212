package unnamed;

/**
 * Maps a ScrollState to the case TabContainer uses to advance a motion: 1 at rest, 2 scrolling,
 * 3 flinging. The slot is the state minus 1.
 */
public final class ScrollStateIndex {
    public static final int[] mapping = new int[ScrollState.values().length];

    static {
        mapping[ScrollState.FINISHED - 1] = 1;
        mapping[ScrollState.SCROLLING - 1] = 2;
        mapping[ScrollState.FLINGING - 1] = 3;
    }

    private ScrollStateIndex() {
    }
}
