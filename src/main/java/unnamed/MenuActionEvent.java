package unnamed;

/**
 * A main menu action by number; 3 asks for debug information.
 */
public final class MenuActionEvent {
    /** From the add-tab menu: close all tabs. */
    public static final int CLOSE_ALL_TABS = 1;
    /** From the add-tab menu: close the tabs other than the active one. */
    public static final int CLOSE_OTHER_TABS = 2;

    public final int action;

    public MenuActionEvent(int action) {
        this.action = action;
    }
}
