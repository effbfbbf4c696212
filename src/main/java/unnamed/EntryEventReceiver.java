/*
 * Event-bus subscriber for EntryFragment that closes the folder screen when its folder is removed
 * or the mode changes, and stores whether exit animations run.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class EntryEventReceiver {

    final EntryFragment owner;

    EntryEventReceiver(final EntryFragment entry) {
        owner = entry;
    }

    @Subscribe
    public final void onEntryRemoved(final NodeHolder holder) {
        if (holder.node == owner.entry) {
            // Cleared first so closeFolder does not write the title back to the removed folder.
            owner.entry = null;
            owner.closeFolder();
        }
    }

    @Subscribe
    public final void onModeChanged(final BooleanHolder2 event) {
        owner.animationEnabled = event.enabled;
        owner.closeFolder();
    }

}
