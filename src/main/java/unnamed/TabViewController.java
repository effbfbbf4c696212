package unnamed;

public interface TabViewController {
    void close();

    void runScript(String script, String callback);

    boolean shouldOverride(String url, boolean byUser, boolean isMainFrame);

    boolean canOpen(WindowFeatures properties);

    /**
     * Replies arrive through TextCallback: onConfirm without a value, onText with a string.
     */
    void showDialog(TextCallback callback, boolean title, String message, String onConfirm);

    void showDialogFull(TextCallback callback, boolean title, String content, String placeholder, String input);

    /**
     * Takes the DialogProvider type whose equals decides which queued dialogs a cancel event
     * removes.
     */
    void addDialog(DialogProvider provider);

    void setMenu(PageMenu menu);

    void showMenu(LinkMenuTarget menu);

    void setFullscreen(boolean fullscreen);

    void showTab(int tabIndex);

    void openUrl(int mode, String url, String target, String referrer, String origin, boolean external, boolean onFinishPage);

    void setSelection(int start, int end);

    void reload();

    void showPrompt(TextCallback callback, boolean markdown, String message, String defaultText);

    int getTabIndex();

    Tab getTab();
}
