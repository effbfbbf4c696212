package unnamed;

/**
 * What a tab shows, which decides what BrowserFragment makes visible for it: a web page from one
 * of the engines, a browser UI page (NATIVE) or nothing. Values start at 1.
 */
public final class TabKind {
    public static final int WEB = 1;
    /** A page of the platform web view. */
    public static final int WEB_SECONDARY = 2;
    /** A saved page read from a file. */
    public static final int WEB_TERTIARY = 3;
    public static final int NATIVE = 4;
    public static final int NONE = 5;

    private static final int[] VALUES = {WEB, WEB_SECONDARY, WEB_TERTIARY, NATIVE, NONE};

    private TabKind() {
    }

    public static int[] values() {
        return VALUES.clone();
    }

    public static int of(Tab tab) {
        if (tab == null) {
            return NONE;
        }
        if (tab.getCurrentPage() != null) {
            return NATIVE;
        }
        if (tab.getUrl().startsWith("file:")) {
            return WEB_TERTIARY;
        }
        return tab.getCurrentScheme() == RenderMode.Webview ? WEB_SECONDARY : WEB;
    }
}
