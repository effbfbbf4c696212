package unnamed;

/**
 * Told of the rows selected in a list each time the selection changes.
 */
public interface DownloadSelectionListener {
    void onSelectionChanged(SelectionItem[] items);
}
