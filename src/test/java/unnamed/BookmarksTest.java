package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.opera.android.bookmarks.SimpleBookmarkFolder;
import com.opera.android.bookmarks.SimpleBookmarkItem;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The bookmark store (AppServices.getSpeedDialStore(), a BookmarkManager over the engine's
 * bookmark model): it loads once sync is ready, takes the current page under its root, makes and
 * renames folders, tells its listeners, and keeps what it flushed across a restart.
 */
@RunWith(AppTestRunner.class)
public class BookmarksTest {
    /** What the store's listeners were told, one line per call. */
    static final class Recorder implements BookmarkListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onModelReset() {
            calls.add("reset");
        }

        @Override
        public void onBookmarkAdded(BookmarkNode2 node, BookmarkFolder parent) {
            calls.add("added " + node.getTitle() + " to " + parent.getId());
        }

        @Override
        public void onBookmarkRemoved(BookmarkNode2 node, BookmarkFolder parent) {
            calls.add("removed " + node.getTitle() + " from " + parent.getId());
        }

        @Override
        public void onBookmarkMoved(BookmarkNode2 node, BookmarkFolder oldParent, BookmarkFolder newParent) {
            calls.add("moved " + node.getTitle() + " from " + oldParent.getId() + " to " + newParent.getId());
        }

        @Override
        public void onBookmarkChanged(BookmarkNode2 node, BookmarkFolder parent) {
            calls.add("changed " + node.getTitle());
        }

        @Override
        public void onFolderChanged(BookmarkFolder folder) {
            calls.add("reordered " + folder.getId());
        }

        @Override
        public void onBookmarksRemoved(Collection nodes, BookmarkFolder parent) {
            calls.add("removed " + nodes.size() + " from " + parent.getId());
        }

        @Override
        public void onBookmarksMoved(Collection nodes, BookmarkFolder oldParent, BookmarkFolder newParent) {
            calls.add("moved " + nodes.size() + " to " + newParent.getId());
        }
    }

    /** The store as startup attached it, once its model has loaded. */
    static SpeedDialStore loadedStore() throws Exception {
        Host.runUntil(32768);
        SpeedDialStore store = AppServices.getSpeedDialStore();
        final boolean[] ready = {false};
        store.runWhenReady(() -> ready[0] = true);
        for (int i = 0; i < 50 && !ready[0]; i++) {
            Host.idle(20);
        }
        assertTrue(ready[0]);
        return store;
    }

    private static BookmarkNode2 childTitled(FolderEntry folder, String title) {
        for (Object child : folder.getChildren()) {
            if (title.equals(((BookmarkNode2) child).getTitle())) {
                return (BookmarkNode2) child;
            }
        }
        return null;
    }

    /**
     * A new process: the engine's sync service and the app's store are made again, the store
     * attached as startup does; the old ones are dropped without a flush.
     */
    static SpeedDialStore restart() throws Exception {
        Field sync = Class.forName("natives.ShadowOpJNI").getDeclaredField("sync");
        sync.setAccessible(true);
        sync.set(null, null);
        Field store = AppServices.class.getDeclaredField("speedDialStore");
        store.setAccessible(true);
        store.set(null, null);
        SpeedDialStore restarted = AppServices.getSpeedDialStore();
        restarted.onAttach(AppServices.getContext());
        return restarted;
    }

    @Test
    public void currentPageGoesUnderTheRootAndListenersHearIt() throws Exception {
        SpeedDialStore store = loadedStore();
        Recorder recorder = new Recorder();
        store.addListener(recorder);

        // BrowserActivity.addBookmark with no folder chosen: the root.
        BookmarkFolder root = store.getRoot();
        store.addItem(SimpleBookmarkItem.create("Example page", "http://example.com/page"), root);

        LinkEntry added = (LinkEntry) childTitled(store.getRoot(), "Example page");
        assertNotNull(added);
        assertEquals("http://example.com/page", added.getFavicon().key);
        assertEquals(root, added.getParent());
        assertEquals(Collections.singletonList("added Example page to " + root.getId()), recorder.calls);
    }

    @Test
    public void flushedBookmarksLoadAgainOnceSyncIsReady() throws Exception {
        SpeedDialStore store = loadedStore();
        store.addItem(SimpleBookmarkItem.create("Kept", "http://kept.example/"), store.getRoot());
        // BrowserActivity.onPause flushes the store.
        store.commitChanges();

        SpeedDialStore restarted = restart();
        final List<String> seen = new ArrayList<>();
        Runnable queued = restarted.runWhenReady(() -> seen.add(
                childTitled(AppServices.getSpeedDialStore().getRoot(), "Kept") != null ? "kept" : "lost"));
        // Sync is not ready yet: the work waits for the model.
        assertNotNull(queued);
        assertTrue(seen.isEmpty());
        Host.idle(200);
        assertEquals(Collections.singletonList("kept"), seen);
    }

    @Test
    public void folderIsRenamed() throws Exception {
        SpeedDialStore store = loadedStore();
        BookmarkFolder root = store.getRoot();
        BookmarkFolder folder = store.addFolder(SimpleBookmarkFolder.createNamed("Old name"), root);
        Recorder recorder = new Recorder();
        store.addListener(recorder);

        store.move(SimpleBookmarkFolder.create(folder.getId(), "New name", false), root, -2);
        assertEquals("New name", store.getNode(folder.getId()).getTitle());
        assertEquals(Collections.singletonList("changed New name"), recorder.calls);
    }
}
