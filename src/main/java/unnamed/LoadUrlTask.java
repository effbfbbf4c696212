package unnamed;

/**
 * Loads a URL in a tab later, once the callback that asked for it has returned.
 */
final class LoadUrlTask implements Runnable {
    private final BrowserTab tab;
    private final String url;

    LoadUrlTask(BrowserTab tab, String url) {
        this.tab = tab;
        this.url = url;
    }

    @Override
    public final void run() {
        if (!tab.destroyed) {
            tab.loadUrl(url, null, AnimationType.LINK);
        }
    }
}
