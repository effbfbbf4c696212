package unnamed;

/**
 * Navigation types only the page engine itself uses, beyond the origins of AnimationType: going
 * through the history, restoring a saved history and fetching a download.
 */
public final class LoadType {
    public static final int HISTORY = 100;
    public static final int RESTORE = 101;
    public static final int DOWNLOAD = 102;

    private LoadType() {
    }
}
