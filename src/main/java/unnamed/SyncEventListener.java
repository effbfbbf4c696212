/*
 * Turns three bus events into sync calls on SyncManager: an OpenEvent tagged "bm" runs syncIfDue
 * with true, an active StateToggleEvent runs it with false, and a SyncStateEvent with state 1
 * forces refreshNow; every other event is ignored.
 */
package unnamed;

import com.squareup.otto.Subscribe;

final class SyncEventListener {
    @Subscribe
    public final void onStatusEvent(OpenEvent event) {
        // The null check comes first, so an untagged OpenEvent is skipped before equals is called.
        if (event.tag == null || !event.tag.equals("bm")) {
            return;
        }
        SyncManager.syncIfDue(owner, true);
    }

    @Subscribe
    public final void onToggleEvent(StateToggleEvent event) {
        if (event.active) {
            SyncManager.syncIfDue(owner, false);
        }
    }

    @Subscribe
    public final void onStateEvent(SyncStateEvent event) {
        if (event.state == 1) {
            SyncManager.refreshNow(owner);
        }
    }

    final SyncManager owner;

    private SyncEventListener(SyncManager manager) {
        owner = manager;
    }

    SyncEventListener(SyncManager manager, byte unused) {
        this(manager);
    }
}
