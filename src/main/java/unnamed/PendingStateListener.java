package unnamed;

/**
 * Told when start page sections must finish something (shown or hidden) before the page changes,
 * and when all of them have.
 */
public interface PendingStateListener {
    void onShowPending();

    void onHidePending();

    void onPendingDone();
}
