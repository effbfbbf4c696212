package unnamed;

/**
 * Actions of the link menu a tab shows (LinkMenu), handled by BrowserTab.onAction. Values start at
 * 1.
 */
public final class ActionIds {
    public static final int OPEN = 1;
    public static final int NEW_TAB = 2;
    public static final int EXPRESS_TAB = 3;
    public static final int EXTERNAL_BROWSER = 4;
    public static final int CONTEXT_CLOSED = 5;
    public static final int CONTEXT_TOUCH = 6;
    public static final int DOWNLOAD_LINK = 7;
    public static final int DOWNLOAD_IMAGE = 8;
    public static final int CONTEXT_PRESS = 9;
    public static final int COPY_URL = 10;

    private ActionIds() {
    }
}
