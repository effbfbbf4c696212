package unnamed;

/**
 * Int states of a Download. FINISHED is a download that is not running and did not complete
 * (new, failed or aborted); STOPPED is one paused on the way.
 */
public final class DownloadState {
    public static final int FINISHED = 0;
    public static final int RUNNING = 1;
    public static final int STOPPED = 2;
    public static final int COMPLETED = 3;

    private DownloadState() {
    }
}
