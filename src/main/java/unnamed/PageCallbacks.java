package unnamed;

/**
 * Callbacks for page load start, finish and failure, page changes, tab switches and refreshes.
 */
public interface PageCallbacks {
  void onLoadStarted();
  void onLoadFinished();
  void onLoadFailed();
  void onPageChanged();
  void onTabSwitched();
  void onRefresh();
}
