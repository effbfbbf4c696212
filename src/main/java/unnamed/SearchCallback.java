package unnamed;

/**
 * What the native engine's discover fold view reports: it closed, the positions of its folds, a
 * link to open in a new tab, a search to open, a fold waiting to be shown, a refresh.
 */
public abstract class SearchCallback {
    public abstract void onClose();

    public abstract void onFoldPositions(int[] foldPositions);

    public abstract void onNewTab(String url, String referrer);

    public abstract void onOpenSearch();

    public abstract void onPendingFold();

    public abstract void onRefresh(boolean animate);
}
