package unnamed;

/**
 * Items of the OBML engine's context menu (ObmlActionHandler), handled by
 * ContextMenuActionHandler. Values start at 1.
 */
public final class ContextMenuAction {
    public static final int OPEN_LINK = 1;
    public static final int UNHANDLED = 2;
    public static final int CENTER_ON_LINK = 3;
    public static final int SEND_LINK = 4;
    public static final int LOAD_LINK = 5;

    private static final int[] VALUES = {OPEN_LINK, UNHANDLED, CENTER_ON_LINK, SEND_LINK, LOAD_LINK};

    private ContextMenuAction() {
    }

    public static int[] values() {
        return VALUES.clone();
    }
}
