/*
 * Passes each callback of a TabController on to the BrowserTab it belongs to, with the same
 * arguments and return value. ControllerHolder.setActiveController makes a new one for each
 * controller it attaches, so every controller of a tab holds its own listener for the same tab.
 * Each method is a single delegation, so any behaviour change belongs in BrowserTab rather than
 * here.
 */
package unnamed;

/**
 * The listener a tab gives its controllers: passes their calls on to the tab.
 */
final class ControllerListener implements TabViewController {
    private final BrowserTab tab;

    /**
     * The tab is fixed at construction and never replaced, so the listener stays tied to one tab
     * for its whole life.
     */
    ControllerListener(BrowserTab tab) {
        this.tab = tab;
    }

    @Override
    public final void close() {
        tab.close();
    }

    @Override
    public final void runScript(String url, String initialUrl) {
        tab.runScript(url, initialUrl);
    }

    @Override
    public final boolean shouldOverride(String url, boolean isInitialNavigation, boolean isWindowOpen) {
        // The tab's boolean answer goes back to the controller unchanged; nothing here alters or
        // caches it.
        return tab.shouldOverride(url, isInitialNavigation, isWindowOpen);
    }

    @Override
    public final boolean canOpen(LinkTarget target) {
        return tab.canOpen(target);
    }

    @Override
    public final void showDialog(TextCallback callback, boolean option, String title, String message) {
        tab.showDialog(callback, option, title, message);
    }

    @Override
    public final void showDialogFull(TextCallback callback, boolean option, String title, String message, String defaultText) {
        tab.showDialogFull(callback, option, title, message, defaultText);
    }

    @Override
    public final void addDialog(DialogProvider provider) {
        tab.addDialog(provider);
    }

    @Override
    public final void setMenu(FileChooserCallback callback) {
        tab.setMenu(callback);
    }

    @Override
    public final void showMenu(ContextMenuRequest request) {
        tab.showMenu(request);
    }

    @Override
    public final void setFullscreen(boolean loading) {
        tab.setFullscreen(loading);
    }

    @Override
    public final void showTab(int status) {
        tab.showTab(status);
    }

    @Override
    public final void openUrl(int historyIndex, String url, String title, String subtitle, String initialUrl, boolean navigating, boolean captureIcon) {
        // The seven arguments go across by position in the order BrowserTab.openUrl takes them. If
        // one side's order changes, values of the same type swap silently, for example url and
        // title.
        tab.openUrl(historyIndex, url, title, subtitle, initialUrl, navigating, captureIcon);
    }

    @Override
    public final void setSelection(int current, int total) {
        tab.setSelection(current, total);
    }

    @Override
    public final void closeDialogs() {
        tab.closeDialogs();
    }

    @Override
    public final void showPrompt(TextCallback callback, boolean option, String title, String message) {
        tab.showPrompt(callback, option, title, message);
    }

    @Override
    public final int getTabIndex() {
        return tab.getTabIndex();
    }

    @Override
    public final Tab getTab() {
        // Returns the tab object itself. ContextMenuRequest.getReferrer uses this to reach the
        // page URL through view.getController().getTab().
        return tab;
    }
}
