package unnamed;

/**
 * The browser's UI as the page engine reaches it from outside the tab it serves.
 */
public final class BrowserApp {
    public static final BrowserApp current = new BrowserApp();
    public final BrowserUi ui = new BrowserUi();

    private BrowserApp() {
    }
}
