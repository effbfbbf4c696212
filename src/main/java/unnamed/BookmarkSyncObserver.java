/*
 * Waits for sync to be ready, then stores the bookmark model in the manager, attaches the
 * manager's model observer and unregisters itself. It marks the ready queue only if the model is
 * already loaded; otherwise BookmarkModelLoaded does that later.
 */
package unnamed;

import com.opera.android.op.Sync;
import com.opera.android.op.SyncObserver;

final class BookmarkSyncObserver extends SyncObserver {

    final BookmarkManager manager;

    BookmarkSyncObserver(BookmarkManager manager) {
        this.manager = manager;
    }

    // Overriding SyncObserver.
    @Override
    public final void SyncIsReady() {
        manager.bookmarkModel = Sync.GetInstance().GetBookmarkModel();
        manager.bookmarkModel.AddObserver(manager.modelObserver);
        Sync.GetInstance().RemoveObserver(this);
        manager.syncObserver = null;
        if (manager.bookmarkModel.loaded())
            manager.deferred.setReady();
    }
}
