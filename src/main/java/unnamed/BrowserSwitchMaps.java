/*
 * Lookup tables that turn action, context-menu and tab-kind constants into small case numbers for
 * the switches in BrowserEventHandler2, ContextMenuActionHandler and TabInfo. Each table is sized
 * by the count of its type's values and indexed by the constant minus one, so the constants start
 * at one. Slots left unfilled stay 0 and match no numbered case.
 */
package unnamed;

public final class BrowserSwitchMaps {
    static final int[] browserAction = new int[BrowserActionType.values().length];
    static final int[] contextMenuAction;
    static final int[] tabKind;

    static {
        // Each entry sits in its own try block, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the rest still get filled.
        try {
            browserAction[BrowserActionType.SCROLL_BY - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            browserAction[BrowserActionType.RESUME_REFRESH - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            browserAction[BrowserActionType.SAVE_STATE - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            browserAction[BrowserActionType.FOCUS_TAB - 1] = 4;
        } catch (NoSuchFieldError e) {}
        contextMenuAction = new int[ContextMenuAction.values().length];
        try {
            contextMenuAction[ContextMenuAction.OPEN_LINK - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contextMenuAction[ContextMenuAction.UNHANDLED - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            contextMenuAction[ContextMenuAction.CENTER_ON_LINK - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            contextMenuAction[ContextMenuAction.SEND_LINK - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            contextMenuAction[ContextMenuAction.LOAD_LINK - 1] = 5;
        } catch (NoSuchFieldError e) {}
        tabKind = new int[TabKind.values().length];
        try {
            tabKind[TabKind.WEB - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            tabKind[TabKind.WEB_SECONDARY - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            tabKind[TabKind.WEB_TERTIARY - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            tabKind[TabKind.NATIVE - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            tabKind[TabKind.NONE - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
