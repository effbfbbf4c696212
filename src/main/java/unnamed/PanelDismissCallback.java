package unnamed;

/**
 * Told when the search engine panel (ContextMenuPanel) has closed; applied tells whether it closed
 * on a choice (an engine picked) rather than being dismissed.
 */
public interface PanelDismissCallback {
    void onClosed(boolean applied);
}
