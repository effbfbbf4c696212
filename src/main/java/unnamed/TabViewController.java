/*
 * Callbacks that a tab's page view uses to reach its browser tab. They cover closing the tab,
 * running scripts, deciding whether to override URLs, dialogs and prompts, context menus,
 * fullscreen, opening URLs, and reporting the tab and its index.
 */
package unnamed;

public interface TabViewController {
    void close();

    void runScript(String script, String callback);

    /**
     * Receives the URL, whether the user caused the load, and whether it is the main frame.
     */
    boolean shouldOverride(String url, boolean byUser, boolean isMainFrame);

    boolean canOpen(LinkTarget target);

    void showDialog(TextCallback callback, boolean title, String message, String onConfirm);

    void showDialogFull(TextCallback callback, boolean title, String content, String placeholder, String input);

    void addDialog(DialogProvider provider);

    /** A page asks for a file to upload. */
    void setMenu(FileChooserCallback callback);

    void showMenu(ContextMenuRequest request);

    void setFullscreen(boolean fullscreen);

    void showTab(int tabIndex);

    void openUrl(int mode, String url, String target, String referrer, String origin, boolean external, boolean onFinishPage);

    void setSelection(int start, int end);

    /** Closes the dialogs the page opened. */
    void closeDialogs();

    void showPrompt(TextCallback callback, boolean markdown, String message, String defaultText);

    int getTabIndex();

    Tab getTab();
}
