package unnamed;

/**
 * A main menu action by number; 3 asks for debug information.
 */
public final class MenuActionEvent {
    public final int action;

    public MenuActionEvent(int action) {
        this.action = action;
    }
}
