/*
 * Gives FoldScroller a TabViewController that does nothing. Every method is either empty or
 * returns a constant: canOpen and shouldOverride return false, getTabIndex returns 0 and getTab
 * returns null. Dialog, menu, URL, script, fullscreen, selection and tab requests from the fold
 * content are dropped.
 */
package unnamed;

final class NoopFoldListener implements TabViewController {
    final FoldScroller owner;
    
    private NoopFoldListener(FoldScroller owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this constructor only delegates to the private one.
     */
    NoopFoldListener(FoldScroller owner, byte byte1) {
        this(owner);
    }

    @Override
    public final boolean canOpen(LinkTarget url) {
        // Refuses every link target, so the fold content cannot open links through this
        // controller.
        return false;
    }

    @Override
    public final void addDialog(DialogProvider dialog) {
    }

    @Override
    public final void close() {
    }

    @Override
    public final void openUrl(int type, String pattern, String url, String originalUrl, String title, boolean createNewTab, boolean openInBackground) {
    }

    @Override
    public final void closeDialogs() {
    }

    @Override
    public final void runScript(String script, String varname) {
    }

    @Override
    public final void setFullscreen(boolean enable) {
    }

    @Override
    public final void setMenu(FileChooserCallback menu) {
    }

    @Override
    public final void setSelection(int start, int end) {
    }

    @Override
    public final void showDialog(TextCallback callback, boolean removePrevious, String title, String message) {
    }

    @Override
    public final void showDialogFull(TextCallback callback, boolean removePrevious, String title, String message, String text) {
    }

    @Override
    public final void showMenu(ContextMenuRequest urlWithMenuInfoHack) {
    }

    @Override
    public final void showPrompt(TextCallback callback, boolean removePrevious, String title, String message) {
    }

    @Override
    public final void showTab(int change) {
    }

    @Override
    public final int getTabIndex() {
        return 0;
    }

    @Override
    public final Tab getTab() {
        // Callers receive null rather than a tab, so any code reading this controller's tab must
        // handle null.
        return null;
    }

    @Override
    public final boolean shouldOverride(String pattern, boolean isRedirect, boolean isUserAction) {
        return false;
    }
}
