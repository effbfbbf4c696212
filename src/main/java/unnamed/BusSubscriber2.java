/*
 * Otto bus subscriber for a ContextMenuPanel. When a toolbar item carries a SearchEngine, it
 * clears the panel's dragged row and posts that engine's removal onto the panel root.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class BusSubscriber2 {
    final ContextMenuPanel owner;

    BusSubscriber2(ContextMenuPanel owner) {
        this.owner = owner;
    }

    @Subscribe
    public final void onSelection(ToolbarItem item) {
        Object payload = item.payload;
        if (payload instanceof SearchEngine) {
            this.owner.draggedView = null;
            this.owner.root.post(new ItemRemovalTask(this.owner, (SearchEngine) payload));
        }
    }
}
