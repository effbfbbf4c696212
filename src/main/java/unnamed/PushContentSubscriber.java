/*
 * Listens for tab state and session changes and, when the event's tab has no current page, calls
 * PushContentManager.deliverPush with a null callback, which also sets pushHandled. Both handlers
 * share clearPending.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class PushContentSubscriber {
    final PushContentManager owner;

    PushContentSubscriber(final PushContentManager owner) {
        this.owner = owner;
    }

    private void clearPending(final Tab tab) {
        if (tab.getCurrentPage() == null) {
            PushContentManager.deliverPush(null);
        }
    }

    @Subscribe
    public final void onStateChanged(StateChangedEvent event) {
        clearPending(event.tab);
    }

    @Subscribe
    public final void onSessionChanged(SessionChangedEvent event) {
        clearPending(event.tab);
    }
}
