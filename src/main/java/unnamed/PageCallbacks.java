package unnamed;

/**
 * Listener of the main menu (OperaMenu): what its items and buttons ask for, and page, tab and
 * refresh changes.
 */
public interface PageCallbacks {
  void onLoadStarted();
  void onLoadFinished();
  void onLoadFailed();
  void onPageChanged();
  void onTabSwitched();
  void onRefresh();

  /** The main menu's reload button. */
  void reloadCurrentTab();

  /** The main menu's stop button. */
  void stopLoading();

  void openSettings();

  void onHistoryClicked();

  void onBookmarksClicked();

  /** The limited menu's item that leaves the limited mode. */
  void onExitModeClicked();
}
