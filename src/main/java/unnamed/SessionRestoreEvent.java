package unnamed;

/**
 * Asks for the last session (or a fresh start page) to be restored.
 */
public final class SessionRestoreEvent {
    public final boolean restoreLast;

    public SessionRestoreEvent(boolean restoreLast) {
        this.restoreLast = restoreLast;
    }
}
