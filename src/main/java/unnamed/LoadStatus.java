package unnamed;

/**
 * Load status an engine reports for its page.
 */
public final class LoadStatus {
    public static final int IN_PROGRESS = 1;
    public static final int COMPLETE = 2;

    private LoadStatus() {
    }
}
