package unnamed;

/**
 * What a UiStateEvent asks for: the side panel or the popup menu.
 */
public final class StateKind {
    public static final int PANEL = 1;
    public static final int MENU = 2;

    private StateKind() {
    }
}
