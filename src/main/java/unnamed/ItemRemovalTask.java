/*
 * Task, posted by BusSubscriber2 onto the panel root, that removes the given engine through
 * SearchEngineRegistry's static removeEngine when it runs.
 */
package unnamed;

final class ItemRemovalTask implements Runnable {
    final SearchEngine item;
    final ContextMenuPanel owner;

    ItemRemovalTask(ContextMenuPanel owner, SearchEngine item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        SearchEngineRegistry registry = this.owner.menuModel;
        SearchEngineRegistry.removeEngine(this.item);
    }
}
