package unnamed;

/**
 * The phases of a run that SessionRestorer records, so the next start can tell whether the last
 * run ended cleanly and whether loading the saved tabs failed.
 */
public final class SessionPhase {
    /** Nothing recorded: the first run. */
    public static final int NONE = 0;
    /** Paused or stopped with the tabs saved: a clean point to be killed at. */
    public static final int NOT_RUNNING = 1;
    public static final int INITIALIZE = 2;
    /** Reading the saved tabs. */
    public static final int LOADING = 3;
    public static final int RUNNING = 4;

    private SessionPhase() {
    }
}
