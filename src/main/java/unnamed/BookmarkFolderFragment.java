/*
 * Folder picker dialog backed by the speed dial store. The sync folder dialog base calls
 * findFolder, createFolder, getRootFolder and createAdapter, and each one is answered by wrapping
 * store folders with BookmarkSyncFolders.wrap. A store listener is held only between onCreateView
 * and onDestroyView. The static create methods choose the concrete picker class from flag bits and
 * pass the selected folder's id as text.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.opera.android.bookmarks.SimpleBookmarkFolder;

public abstract class BookmarkFolderFragment extends SyncFolderDialogFragment {

    final SpeedDialStore speedDialStore;
    private final FolderDialogListener folderListener;

    protected BookmarkFolderFragment(int resId) {
        super(resId);
        this.speedDialStore = AppServices.getSpeedDialStore();
        this.folderListener = new FolderDialogListener(this, (byte) 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View view = super.onCreateView(inflater, container, savedState);
        this.speedDialStore.addListener(this.folderListener);
        return view;
    }

    @Override
    public final void onDestroyView() {
        this.speedDialStore.removeListener(this.folderListener);
        super.onDestroyView();
    }

    @Override
    protected final String getRootTitle() {
        return this.getString(StringIds.folderPickerRootTitle);
    }

    protected final BookmarkSyncFolder rootFolderEntry() {
        return BookmarkSyncFolders.wrap(this.speedDialStore.getRoot(), this.speedDialStore, true);
    }

    protected final BookmarkSyncFolder folderFor(String idText) {
        // Long.valueOf throws NumberFormatException for text that is not a decimal long, including
        // null.
        Long id = Long.valueOf(idText);
        BookmarkFolder active = (BookmarkFolder) this.speedDialStore.getNode(id.longValue());
        // An id the store no longer holds gets a placeholder folder with that id and an empty
        // name, and it is wrapped with false instead of true.
        return active != null ? BookmarkSyncFolders.wrap(active,
                this.speedDialStore, true)
                : BookmarkSyncFolders.wrap(SimpleBookmarkFolder.create(id.longValue(), "", false),
                this.speedDialStore,
                false);
    }

    protected final BookmarkSyncFolder subfolderFor(String name, BookmarkSyncFolder parentEntry) {
        BookmarkFolder parent = (BookmarkFolder) parentEntry.node;
        // A parent that has left the store is resolved again through its source before the new
        // folder is added under it.
        if (this.speedDialStore.getNode(parent.getId()) == null) {
            parent = parentEntry.source.resolve(this.speedDialStore);
        }

        BookmarkFolder active = this.speedDialStore.addFolder(SimpleBookmarkFolder.createNamed(name), parent);
        return BookmarkSyncFolders.wrap(active,
                this.speedDialStore, true);
    }

    protected final FolderAdapter adapterFor(BookmarkSyncFolder root) {
        return new BookmarkFolderAdapter(this, root);
    }

    public static BookmarkFolderFragment create(BookmarkFolder folder, int flags) {
        return create(folder, 0, flags);
    }

    @Override
    protected SyncFolder findFolder(String id) {
        return this.folderFor(id);
    }

    @Override
    protected SyncFolder createFolder(String name, SyncFolder parent) {
        return this.subfolderFor(name, (BookmarkSyncFolder) parent);
    }

    @Override
    protected SyncFolder getRootFolder() {
        return this.rootFolderEntry();
    }

    @Override
    protected FolderAdapter createAdapter(SyncFolder folder) {
        return this.adapterFor((BookmarkSyncFolder) folder);
    }

    @Override
    protected final boolean isValidName(String name) {
        // Null and empty names are rejected, but whitespace-only names such as " " pass.
        return !TextUtils.isEmpty(name);
    }

    public static BookmarkFolderFragment create(BookmarkFolder folder, int requestId, int flags) {
        // A null folder is passed on as a null id.
        String folderId = null;
        if (folder != null) {
            folderId = String.valueOf(folder.getId());
        }

        // Bit value 1 becomes the boolean passed to newInstance, and bit value 2 selects the
        // extended picker. For example, flags 3 gives ExtendedFolderPickerFragment with true, and
        // flags 0 gives the standard picker with false.
        boolean lowBitSet = (flags & 1) == 1;
        return (BookmarkFolderFragment) newInstance((flags & 2) == 2 ? new ExtendedFolderPickerFragment() : new StandardFolderPickerFragment(),
                folderId, requestId, lowBitSet);
    }
}
