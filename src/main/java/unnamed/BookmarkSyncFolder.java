/*
 * Adapts a FolderEntry to the SyncFolder interface the picker uses: the constructor builds a
 * FolderSource from the folder id, listing and parent lookup wrap further entries through
 * BookmarkSyncFolders, and equality goes by the wrapped node alone.
 */
package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * A bookmark folder as the folder picker browses it. Its path is the folder id; it lists the
 * subfolders. A folder that is not in the store (exists false) is a placeholder.
 */
final class BookmarkSyncFolder implements SyncFolder {
    final FolderEntry node;
    final FolderSource source;
    private final SpeedDialStore store;
    private final boolean stored;

    BookmarkSyncFolder(FolderEntry node, SpeedDialStore store, boolean stored) {
        this.node = node;
        this.store = store;
        this.stored = stored;
        // The FolderSource is made once, from the id the node has at construction.
        this.source = new FolderSource(node.getId());
    }

    @Override
    public String getDisplayName(Resources res) {
        return node.getTitle();
    }

    @Override
    public int getType() {
        return EntryType.DIRECTORY;
    }

    @Override
    public boolean exists() {
        // A placeholder reports false both here and in isWritable, while canRead stays true either
        // way.
        return stored;
    }

    @Override
    public String getPath() {
        // The path is the decimal folder id, e.g. id 42 gives "42".
        return String.valueOf(node.getId());
    }

    @Override
    public List listEntries() {
        List entries = new ArrayList();
        // Only FolderEntry children are listed, so bookmarks are skipped, and every listed child
        // is wrapped as stored.
        for (Object child : node.getChildren()) {
            if (child instanceof FolderEntry) {
                entries.add(BookmarkSyncFolders.wrap((FolderEntry) child, store, true));
            }
        }
        return entries;
    }

    @Override
    public boolean isRoot() {
        return node.isRoot();
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public boolean isWritable() {
        return stored;
    }

    @Override
    public SyncFolder getParentEntry() {
        // A null parent falls back to the store's root.
        BookmarkFolder parent = node.getParent();
        return BookmarkSyncFolders.wrap(parent != null ? parent : store.getRoot(), store, true);
    }

    @Override
    public boolean equals(Object obj) {
        // The stored flag is ignored, so a placeholder and a stored wrapper of equal nodes are
        // equal and hash alike.
        return obj instanceof BookmarkSyncFolder && node.equals(((BookmarkSyncFolder) obj).node);
    }

    @Override
    public int hashCode() {
        return node.hashCode();
    }
}
