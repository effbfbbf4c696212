package unnamed;

/**
 * Asks the browser for an action on the current tab (BrowserActionType) with its value.
 */
public final class BrowserActionEvent {
    public final int action;
    public final int value;

    public BrowserActionEvent(int action, int value) {
        this.action = action;
        this.value = value;
    }
}
