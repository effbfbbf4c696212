// Stand-in for the native engine (libmini.so): its sync service (Sync, SyncObserver director),
// which owns the bookmark model. No account is ever signed in here; the service is ready once its
// bookmark model has been read from disk.
package natives;

import com.opera.android.op.OpJNI;
import com.opera.android.op.SyncObserver;

import java.util.ArrayList;
import java.util.List;

/** The sync service: the bookmark model, its suggestion provider, and readiness observers. */
final class SyncService extends Native {
    final BookmarkStore bookmarks = new BookmarkStore();
    final Suggestions.BookmarkProvider provider = new Suggestions.BookmarkProvider(bookmarks);
    private final List<Director> observers = new ArrayList<>();
    private boolean ready;

    SyncService() {
        // The bookmarks are read on the engine's side and reported on the UI thread.
        Engine.post(this::load);
    }

    private void load() {
        bookmarks.load(Engine.dataDir());
        List<Director> list;
        synchronized (this) {
            ready = true;
            list = new ArrayList<>(observers);
        }
        for (Director observer : list) {
            if (observer.java != null) {
                OpJNI.SwigDirector_SyncObserver_SyncIsReady((SyncObserver) observer.java);
            }
        }
    }

    synchronized boolean isReady() {
        return ready;
    }

    synchronized void addObserver(Director observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    synchronized void removeObserver(Director observer) {
        observers.remove(observer);
    }
}
