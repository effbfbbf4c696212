package unnamed;

/**
 * Result codes of PageHandler.execute.
 */
public final class PageResult {
    /** The handler finished its work. */
    public static final int DONE = 0;
    /** The handler imported the data it was given. */
    public static final int SUCCESS = 1;

    private PageResult() {
    }
}
