package unnamed;

/**
 * Asks for the browser to go back to the page view (no fragments, overlays or dialogs) and then run action, if any.
 */
public final class RunAfterResetEvent {
    public final Runnable action;

    public RunAfterResetEvent(Runnable action) {
        this.action = action;
    }
}
