package unnamed;

/**
 * The menu a page engine offers for a long-pressed element.
 */
public interface ContextMenu {
    void show(BrowserActivity activity, ContextMenuRequest request);
}
