package unnamed;

/**
 * The activity as the main menu sees it: the actions behind the menu's items.
 */
public interface MainMenuListener {
    void openNewTab();

    void openSettings();

    void showFindInPage();

    void showConfirmDialog();

    /** Runs the menu action once open popups and panels have closed. */
    void runAfterPopupsClosed();

    /** Opens a private tab. */
    void onLoadStarted();

    /** Shares the page. */
    void onLoadFinished();

    /** Shows the downloads. */
    void onLoadFailed();
}
