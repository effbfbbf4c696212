package unnamed;

/**
 * The browser activity as the browser fragment's navigation handler sees it.
 */
final class NavigationDelegate {
    final BrowserActivity activity;

    NavigationDelegate(BrowserActivity activity) {
        this.activity = activity;
    }
}
