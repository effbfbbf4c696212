package unnamed;

/**
 * Posted when a navigation asked from the menu (home, start page) is done; the find bar closes on
 * it.
 */
public final class NavigationEvent {
    /** Stage of a navigation. */
    public enum State {
        STARTED,
        FINISHED;

        public boolean isFinished() {
            return this == FINISHED;
        }
    }

    public final State state;

    public NavigationEvent() {
        this.state = State.FINISHED;
    }
}
